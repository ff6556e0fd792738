/*
 * Wraps the theme_linear layout, whose root is a ThemeLinearLayout and is the only reference kept;
 * bind does no child lookups, just a null check and a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.R;

public final class ThemeLinearBinding implements androidx.viewbinding.ViewBinding {
    public final ThemeLinearLayout rootView;

    public ThemeLinearBinding(ThemeLinearLayout themeLinearLayout) {
        this.rootView = themeLinearLayout;
    }

    public static ThemeLinearBinding bind(View view) {
        if (view != null) {
            // A root of another type throws ClassCastException here.
            return new ThemeLinearBinding((ThemeLinearLayout) view);
        }
        // A null view fails with the message "rootView".
        throw new NullPointerException("rootView");
    }

    public static ThemeLinearBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ThemeLinearBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching; the view is added below when attachToParent is
        // true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.theme_linear, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
