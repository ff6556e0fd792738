/*
 * Wraps a layout whose root is a LinearLayout, with no child lookups; the binding exposes only the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class RootLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;

    public RootLayoutBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static RootLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RootLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here, so the returned view is the inflated root itself rather than
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.root_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RootLayoutBinding bind(View view) {
        // No children are checked. bind fails only on a null view, reported as a
        // NullPointerException naming rootView, or on a non-LinearLayout root, which fails the
        // cast with ClassCastException.
        if (view != null) {
            return new RootLayoutBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
