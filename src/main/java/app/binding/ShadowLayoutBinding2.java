/*
 * Inflates or wraps the shadow_layout layout, a LinearLayout root that must hold a
 * ThemeShadowLayout with the ID ll. bind makes that single check and returns a binding that
 * exposes both the root and ll.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import androidx.viewbinding.ViewBinding;

public final class ShadowLayoutBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final ThemeShadowLayout ll;

    public ShadowLayoutBinding2(LinearLayout linearLayout, ThemeShadowLayout themeShadowLayout) {
        this.rootView = linearLayout;
        this.ll = themeShadowLayout;
    }

    public static ShadowLayoutBinding2 bind(View view) {
        // There is only one required child, so no tracking variable is needed and the exception
        // always names ll.
        ThemeShadowLayout themeShadowLayout = (ThemeShadowLayout) ViewFinder.findChildViewById(view, R.id.ll);
        if (themeShadowLayout != null) {
            return new ShadowLayoutBinding2((LinearLayout) view, themeShadowLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ll)));
    }

    public static ShadowLayoutBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params only. The root is added to it only when attachToParent is
     * true, which needs a non-null viewGroup.
     */
    public static ShadowLayoutBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.shadow_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
