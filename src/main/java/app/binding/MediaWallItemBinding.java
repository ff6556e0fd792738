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

/**
 * The root must be a DiaryMediaWallItemView, or bind's final cast throws ClassCastException.
 */
public final class MediaWallItemBinding implements ViewBinding {
    public final DiaryMediaWallItemView rootView;
    /**
     * Kept as a plain View, so any view type at that id satisfies bind.
     */
    public final View divider;
    public final FrameLayout frameLayout;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final EmmoTextView textOne;
    public final EmmoTextView textTwo;

    /**
     * Argument order follows bind: the two images, the frame, the divider, then the two text
     * views.
     */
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
        int missingId = 2131362379;
        // This LinearLayout must be present but is not stored. bind throws if it is absent even
        // though no field refers to it.
        if (((LinearLayout) ViewFinder.findView(view, 2131362379)) != null) {
            missingId = 2131362802;
            ImageView imageView = (ImageView) ViewFinder.findView(view, 2131362802);
            if (imageView != null) {
                missingId = 2131362817;
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, 2131362817);
                if (imageView2 != null) {
                    missingId = 2131363270;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, 2131363270);
                    if (frameLayout != null) {
                        missingId = 2131363271;
                        // No cast here, so the divider's type is never checked; only its presence
                        // is.
                        View dividerView = ViewFinder.findView(view, 2131363271);
                        if (dividerView != null) {
                            missingId = 2131363990;
                            EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, 2131363990);
                            if (emmoTextView != null) {
                                missingId = 2131364168;
                                EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, 2131364168);
                                if (emmoTextView2 != null) {
                                    return new MediaWallItemBinding((DiaryMediaWallItemView) view, imageView, imageView2, frameLayout, dividerView, emmoTextView, emmoTextView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first id, in lookup order, that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static MediaWallItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final DiaryMediaWallItemView getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params only. addView requires a non-null parent when
     * attachToParent is true.
     */
    public static MediaWallItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131559330, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
