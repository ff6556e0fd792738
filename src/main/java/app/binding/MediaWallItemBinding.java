/*
 * Wraps the media_wall_item layout, whose root is a DiaryMediaWallItemView, in fields for two
 * images, a thumbnail frame, a divider and two EmmoTextViews. inflate builds and optionally
 * attaches the layout before calling bind, which requires seven children in order and throws for
 * the first absent one. getRoot returns the concrete root type directly, so callers need no cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import emmo.diary.app.view.DiaryMediaWallItemView;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class MediaWallItemBinding implements ViewBinding {
    public final DiaryMediaWallItemView rootView;
    /**
     * Kept as a plain View because bind does not cast it, so any view type under the divider id is
     * accepted.
     */
    public final View divider;
    public final FrameLayout frameLayout;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final EmmoTextView textOne;
    public final EmmoTextView textTwo;

    public MediaWallItemBinding(DiaryMediaWallItemView diaryMediaWallItemView, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, View view, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootView = diaryMediaWallItemView;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.frameLayout = frameLayout;
        this.divider = view;
        this.textOne = emmoTextView;
        this.textTwo = emmoTextView2;
    }

    public static MediaWallItemBinding bind(View view) {
        // The LinearLayout under linear_layout_view_33 is checked first and not stored, so a
        // missing container is reported before any of the kept views are looked up.
        int missingId = R.id.linear_layout_view_33;
        if (((LinearLayout) ViewFinder.findView(view, R.id.linear_layout_view_33)) != null) {
            missingId = R.id.button4;
            // The view found under button4 is cast to ImageView and becomes imageOne.
            ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.button4);
            if (imageView != null) {
                missingId = R.id.image_two_2;
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.image_two_2);
                if (imageView2 != null) {
                    missingId = R.id.media_wall_frame_thumb;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, R.id.media_wall_frame_thumb);
                    if (frameLayout != null) {
                        missingId = R.id.divider;
                        View dividerView = ViewFinder.findView(view, R.id.divider);
                        if (dividerView != null) {
                            missingId = R.id.text_one_2;
                            EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.text_one_2);
                            if (emmoTextView != null) {
                                missingId = R.id.text_two_2;
                                EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.text_two_2);
                                if (emmoTextView2 != null) {
                                    // The root is cast to DiaryMediaWallItemView; binding any
                                    // other view type as the root ends in ClassCastException after
                                    // all lookups have succeeded.
                                    return new MediaWallItemBinding((DiaryMediaWallItemView) view, imageView, imageView2, frameLayout, dividerView, emmoTextView, emmoTextView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static MediaWallItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final DiaryMediaWallItemView getRoot() {
        return this.rootView;
    }

    public static MediaWallItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.media_wall_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
