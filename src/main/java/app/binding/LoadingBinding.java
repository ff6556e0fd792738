/*
 * Checks that the loading layout has its loading view and its text view, then wraps its
 * RelativeLayout root as the binding's single field. inflate builds the layout detached, adds it
 * to viewGroup when asked, and passes the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import emmo.diary.app.view.EmmoLoadingView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class LoadingBinding implements ViewBinding {
        public final RelativeLayout root;

        public LoadingBinding(RelativeLayout root) {
                this.root = root;
        }

        /**
         * missingId follows the ID under lookup. If emmo_loading_view_view is found but
         * text_view_view_34 is not, the message names text_view_view_34.
         */
        public static LoadingBinding bind(View view) {
                // The child views are only checked for presence, not kept
                int missingId = R.id.emmo_loading_view_view;
                EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findChildView(view, R.id.emmo_loading_view_view);
                if (emmoLoadingView != null) {
                        missingId = R.id.text_view_view_34;
                        TextView textView = (TextView) ViewFinder.findChildView(view, R.id.text_view_view_34);
                        if (textView != null) {
                                // The root cast happens only after both checks, so a root that is
                                // not a RelativeLayout fails with ClassCastException here.
                                return new LoadingBinding((RelativeLayout) view);
                        }
                }
                // Reached only when a lookup returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        public static LoadingBinding inflate(LayoutInflater inflater) {
                // Delegates with a null parent and false, so nothing is attached.
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.root;
        }

        /**
         * viewGroup must be non-null when attachToParent is true, because addView is called on it.
         */
        public static LoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot stays false, and bind runs after addView, so a missing child throws
                // with the view already in viewGroup.
                View inflate = layoutInflater.inflate(R.layout.loading, viewGroup, false);
                if (attachToParent) {
                        viewGroup.addView(inflate);
                }
                return bind(inflate);
        }
}
