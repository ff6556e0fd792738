/*
 * Wraps the LinearLayout root of the linear_root layout; bind requires only that root and looks up
 * no children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class LinearRootBinding implements ViewBinding {
        public final LinearLayout rootView;

        public LinearRootBinding(LinearLayout rootView) {
                this.rootView = rootView;
        }

        /**
         * Does no child lookups. A null view throws NullPointerException with the message
         * rootView, and a view of another type fails the cast with ClassCastException.
         */
        public static LinearRootBinding bind(View view) {
                if (view != null) {
                        return new LinearRootBinding((LinearLayout) view);
                }
                throw new NullPointerException("rootView");
        }

        public static LinearRootBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.rootView;
        }

        /**
         * attachToRoot stays false, so bind gets the inflated root; when attachToParent is true,
         * parent must be non-null or addView throws NullPointerException.
         */
        public static LinearRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
                View inflate = inflater.inflate(R.layout.linear_root, parent, false);
                if (attachToParent) {
                        parent.addView(inflate);
                }
                return bind(inflate);
        }
}
