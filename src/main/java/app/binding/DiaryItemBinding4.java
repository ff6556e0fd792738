/*
 * Binds the diary_item4 layout. bind requires six views under a LinearLayout root, a DiaryView,
 * four ImageViews and a TextView, and stores the root, the DiaryView, two of the images and the
 * text view. inflate creates the tree from the layout resource and always ends in bind, so a
 * layout missing any of the six views fails at inflation time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.DiaryView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class DiaryItemBinding4 implements ViewBinding {

    public final LinearLayout rootLayout;
    public final DiaryView diaryView;
    /**
     * Holds the view with id image_view_view_18. The next two fields hold second_image_2 and
     * title_text_4.
     */
    public final ImageView tvStar;


    public final ImageView ivPrivate;


    public final TextView tvYear;


    public DiaryItemBinding4(LinearLayout linearLayout, DiaryView diaryView2, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootLayout = linearLayout;
        this.diaryView = diaryView2;
        this.tvStar = imageView;
        this.ivPrivate = imageView2;
        this.tvYear = textView;
    }

    /**
     * Runs six lookups in the order diary_view_view, image_view_view_18, second_image_2,
     * image_view_view_17, image_view_view_31, title_text_4, stopping at the first null. For
     * example, if image_view_view_17 is absent, i is set to that id and the exception names it,
     * and title_text_4 is never checked. The root cast to LinearLayout happens only once all six
     * are found.
     */
    public static DiaryItemBinding4 bind(View view) {
        int i;
        DiaryView diaryView2 = (DiaryView) ViewFinder.findView(view, R.id.diary_view_view);
        if (diaryView2 != null) {
            ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_view_view_18);
            if (imageView != null) {
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.second_image_2);
                if (imageView2 != null) {
                    // image_view_view_17 and image_view_view_31 must exist for bind to succeed,
                    // but neither is passed to the constructor, so no field exposes them.
                    ImageView imageView3 = (ImageView) ViewFinder.findView(view, R.id.image_view_view_17);
                    if (imageView3 != null) {
                        ImageView imageView4 = (ImageView) ViewFinder.findView(view, R.id.image_view_view_31);
                        if (imageView4 != null) {
                            TextView textView = (TextView) ViewFinder.findView(view, R.id.title_text_4);
                            if (textView != null) {
                                return new DiaryItemBinding4((LinearLayout) view, diaryView2, imageView, imageView2, textView);
                            }
                            i = R.id.title_text_4;
                        } else {
                            i = R.id.image_view_view_31;
                        }
                    } else {
                        i = R.id.image_view_view_17;
                    }
                } else {
                    i = R.id.second_image_2;
                }
            } else {
                i = R.id.image_view_view_18;
            }
        } else {
            i = R.id.diary_view_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses no parent, so the root receives no parent layout params and is returned detached.
     */
    public static DiaryItemBinding4 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * The parent is passed only so the root gets its layout params; it is attached solely by the
     * explicit addView, which throws when attachToParent is true and the parent is null.
     */
    public static DiaryItemBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.diary_item4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
