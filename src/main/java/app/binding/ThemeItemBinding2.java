/*
 * Holds typed references to a themed item's container, left and right icons and label, found
 * inside a given view. Instances come only from bind, since there are no inflate methods, so the
 * view must be inflated elsewhere and passed in. bind checks five ids in order and throws naming
 * the first missing one. The root is stored as a plain View, so any root type is accepted.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ThemeItemBinding2 implements ViewBinding {
    /**
     * bind does not cast the root, so unlike the other holders here its type is not checked at
     * all.
     */
    public final View rootView;
    public final ThemeLinearLayout container;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final EmmoTextView label;

    public ThemeItemBinding2(View view, ThemeLinearLayout themeLinearLayout, ImageView imageView, ImageView imageView2, EmmoTextView emmoTextView) {
        this.rootView = view;
        this.container = themeLinearLayout;
        this.iconLeft = imageView;
        this.iconRight = imageView2;
        this.label = emmoTextView;
    }

    public static ThemeItemBinding2 bind(View view) {
        // The ids end in missing_id, but they are ordinary required lookups; each one replaces
        // missingId before its check.
        int missingId = R.id.theme_item_binding2_missing_id;
        ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) ViewFinder.findView(view, R.id.theme_item_binding2_missing_id);
        if (themeLinearLayout != null) {
            missingId = R.id.theme_item_binding2_missing_id_2;
            ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.theme_item_binding2_missing_id_2);
            if (imageView != null) {
                missingId = R.id.theme_item_binding2_missing_id_3;
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.theme_item_binding2_missing_id_3);
                if (imageView2 != null) {
                    missingId = R.id.theme_item_binding2_missing_id_4;
                    // A second ThemeLinearLayout is required under
                    // theme_item_binding2_missing_id_4 but not stored; only the first one becomes
                    // container.
                    if (((ThemeLinearLayout) ViewFinder.findView(view, R.id.theme_item_binding2_missing_id_4)) != null) {
                        missingId = R.id.theme_item_binding2_missing_id_5;
                        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.theme_item_binding2_missing_id_5);
                        if (emmoTextView != null) {
                            // Following the constructor's parameter order, imageView becomes
                            // iconLeft and imageView2 becomes iconRight.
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
