/*
 * Wraps the linear_root2 layout, a lone LinearLayout with no child views to look up. bind only
 * checks that it received a view and casts it, and inflate builds that view and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class LinearRootBinding2 implements ViewBinding {
    public final LinearLayout rootView;

    public LinearRootBinding2(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static LinearRootBinding2 bind(View view) {
        // With no children to resolve, a null argument is the only failure bind reports itself.
        // Its message names the field rather than a resource ID.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A non-null view of another type fails this cast with ClassCastException.
        return new LinearRootBinding2((LinearLayout) view);
    }

    public static LinearRootBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, or addView throws NullPointerException.
     */
    public static LinearRootBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.linear_root2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
