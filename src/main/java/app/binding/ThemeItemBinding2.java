package app.binding;

import android.view.View;
import android.widget.ImageView;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * There is no inflate method, so this can only bind an already inflated view. The root is kept as
 * a plain View, so bind casts nothing and accepts any root type.
 */
public final class ThemeItemBinding2 implements ViewBinding {
    public final View rootView;
    public final ThemeLinearLayout container;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final EmmoTextView label;

    /**
     * Argument order follows bind: the container, then the left and right icons, then the label.
     */
    public ThemeItemBinding2(View view, ThemeLinearLayout themeLinearLayout, ImageView imageView, ImageView imageView2, EmmoTextView emmoTextView) {
        this.rootView = view;
        this.container = themeLinearLayout;
        this.iconLeft = imageView;
        this.iconRight = imageView2;
        this.label = emmoTextView;
    }

    public static ThemeItemBinding2 bind(View view) {
        int missingId = 2131361968;
        ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) ViewFinder.findView(view, 2131361968);
        if (themeLinearLayout != null) {
            missingId = 2131363273;
            ImageView imageView = (ImageView) ViewFinder.findView(view, 2131363273);
            if (imageView != null) {
                missingId = 2131363274;
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, 2131363274);
                if (imageView2 != null) {
                    missingId = 2131363275;
                    // This second ThemeLinearLayout must exist but is not kept. Removing it from
                    // the layout makes bind throw.
                    if (((ThemeLinearLayout) ViewFinder.findView(view, 2131363275)) != null) {
                        missingId = 2131363276;
                        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, 2131363276);
                        if (emmoTextView != null) {
                            return new ThemeItemBinding2(view, themeLinearLayout, imageView, imageView2, emmoTextView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
