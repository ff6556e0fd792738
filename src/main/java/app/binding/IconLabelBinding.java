/*
 * Binds the icon_label layout, whose root must be a ConstraintLayout, to an icon image and one
 * text view. inflate builds the layout detached, adds it to viewGroup when asked, and passes the
 * root to bind. bind looks up iv_icon and then emmo_text_view, and throws naming the first one
 * that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class IconLabelBinding implements ViewBinding {
        public final ConstraintLayout root;
        /**
         * Filled from the view with ID iv_icon.
         */
        public final ImageView ivIcon;
        /**
         * Filled from the view with ID emmo_text_view.
         */
        public final EmmoTextView emmoTextView;

        public IconLabelBinding(ConstraintLayout root, ImageView ivIcon, EmmoTextView emmoTextView) {
                this.root = root;
                this.ivIcon = ivIcon;
                this.emmoTextView = emmoTextView;
        }

        public static IconLabelBinding bind(View view) {
                // The root cast comes before any lookup, so a root that is not a ConstraintLayout
                // fails with ClassCastException before any child is looked up.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                // Seeded with iv_icon so that a missing icon is reported under its own ID.
                int missingId = R.id.iv_icon;
                ImageView imageView = (ImageView) ViewFinder.findChildView(view, R.id.iv_icon);
                if (imageView != null) {
                        // Updated before the second lookup, so a missing text view is reported as
                        // emmo_text_view.
                        missingId = R.id.emmo_text_view;
                        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildView(view, R.id.emmo_text_view);
                        if (emmoTextView != null) {
                                return new IconLabelBinding(constraintLayout, imageView, emmoTextView);
                        }
                }
                // missingId names the first ID whose lookup returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        public static IconLabelBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                // Returns the ConstraintLayout that was cast at the start of bind.
                return this.root;
        }

        /**
         * With attachToParent true, viewGroup must be non-null. The one-argument inflate passes null and false,
         * so no layout params come from a parent.
         */
        public static IconLabelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot stays false, so inflate returns the layout root rather than
                // viewGroup.
                View inflate = layoutInflater.inflate(R.layout.icon_label, viewGroup, false);
                if (attachToParent) {
                        viewGroup.addView(inflate);
                }
                // bind runs after addView, so a missing child throws with the view already in
                // viewGroup.
                return bind(inflate);
        }
}
