/*
 * Binds the loading_shadow layout, whose LinearLayout root holds two ShadowLayouts, three image
 * views, two inner LinearLayouts, an IndicatorView and a text view. bind checks that all nine
 * children exist but stores only the root. Code that drives the indicator or text must therefore
 * find them through getRoot. inflate builds the tree from the layout resource and always ends in
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.IndicatorView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class LoadingShadowBinding implements ViewBinding {

    public final LinearLayout rootLayout;


    /**
     * Takes any LinearLayout without checks, so building the holder directly skips the nine
     * presence checks in bind.
     */
    public LoadingShadowBinding(LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    /**
     * Nine lookups run in a fixed order, from shadow_layout_view through emmo_text_view_view_17,
     * and stop at the first null. For example, if loading_view is absent, i becomes that id, the
     * exception names it, and the text view is never checked. The found views are held only in
     * locals.
     */
    public static LoadingShadowBinding bind(View view) {
        int i;
        ShadowLayout shadowLayout = (ShadowLayout) ViewFinder.findView(view, R.id.shadow_layout_view);
        if (shadowLayout != null) {
            ShadowLayout shadowLayout2 = (ShadowLayout) ViewFinder.findView(view, R.id.shadow_layout_view_2);
            if (shadowLayout2 != null) {
                ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_view_view_56);
                if (imageView != null) {
                    ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.image_view_view_57);
                    if (imageView2 != null) {
                        ImageView imageView3 = (ImageView) ViewFinder.findView(view, R.id.image_view_view_58);
                        if (imageView3 != null) {
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.linear_layout_view_29);
                            if (linearLayout != null) {
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(view, R.id.linear_layout_view_30);
                                if (linearLayout2 != null) {
                                    IndicatorView loadingIndicatorView = (IndicatorView) ViewFinder.findView(view, R.id.loading_view);
                                    if (loadingIndicatorView != null) {
                                        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.emmo_text_view_view_17);
                                        if (emmoTextView != null) {
                                            // The root is cast to LinearLayout only here, after
                                            // every child has been found. A root of another type
                                            // therefore gives ClassCastException, not the
                                            // missing-view message.
                                            return new LoadingShadowBinding((LinearLayout) view);
                                        }
                                        i = R.id.emmo_text_view_view_17;
                                    } else {
                                        i = R.id.loading_view;
                                    }
                                } else {
                                    i = R.id.linear_layout_view_30;
                                }
                            } else {
                                i = R.id.linear_layout_view_29;
                            }
                        } else {
                            i = R.id.image_view_view_58;
                        }
                    } else {
                        i = R.id.image_view_view_57;
                    }
                } else {
                    i = R.id.image_view_view_56;
                }
            } else {
                i = R.id.shadow_layout_view_2;
            }
        } else {
            i = R.id.shadow_layout_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent and no attaching, so the caller adds getRoot() to a container.
     */
    public static LoadingShadowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * With attachToParent false the inflated root stays detached. With attachToParent true the parent must be non-null or
     * addView throws.
     */
    public static LoadingShadowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.loading_shadow, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
