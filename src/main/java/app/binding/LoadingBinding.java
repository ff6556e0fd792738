package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import emmo.diary.app.view.EmmoLoadingView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * Only the RelativeLayout root is exposed. The loading view and the text view must exist, but
 * nothing in this binding gives access to them.
 */
public final class LoadingBinding implements ViewBinding {
        public final RelativeLayout root;

        public LoadingBinding(RelativeLayout root) {
                this.root = root;
        }

        public static LoadingBinding bind(View view) {
                // The child views are only checked for presence, not kept
                int i = 2131362468;
                EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findChildView(view, 2131362468);
                if (emmoLoadingView != null) {
                        i = 2131364180;
                        TextView textView = (TextView) ViewFinder.findChildView(view, 2131364180);
                        if (textView != null) {
                                // The root is cast only after both presence checks pass. A wrong
                                // root type then throws ClassCastException.
                                return new LoadingBinding((RelativeLayout) view);
                        }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        public static LoadingBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.root;
        }

        /**
         * viewGroup must be non-null when z is true, because addView is called on it.
         */
        public static LoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
                View inflate = layoutInflater.inflate(2131559434, viewGroup, false);
                if (z) {
                        viewGroup.addView(inflate);
                }
                return bind(inflate);
        }
}
