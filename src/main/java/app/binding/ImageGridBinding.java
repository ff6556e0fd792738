/*
 * Verifies that the image_grid layout contains nine required child views and wraps only its
 * ConstraintLayout root, so callers reach any child through the root. inflate builds the layout
 * detached, adds it to viewGroup when asked, and passes the root to bind. bind checks the IDs in a
 * fixed order and throws naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.view.AspectRatioImageView;
import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ImageGridBinding implements ViewBinding {
        /**
         * The only field; getRoot returns it.
         */
        public final ConstraintLayout root;

        /**
         * Takes just the root, so bind's lookups serve as checks and are not a source of fields.
         */
        public ImageGridBinding(ConstraintLayout root) {
                this.root = root;
        }

        /**
         * Each check is nested inside the previous one, and i is set just before each lookup.
         * Example: if aspect_ratio_image_view_view and image_view_view_44 are found but
         * image_view_view_45 is not, the walk stops there and the message names
         * image_view_view_45. A found child of another class fails at its cast with
         * ClassCastException.
         */
        public static ImageGridBinding bind(View view) {
                // The child views are only checked for presence, not kept
                int i = R.id.aspect_ratio_image_view_view;
                if (((AspectRatioImageView) ViewFinder.findChildView(view, R.id.aspect_ratio_image_view_view)) != null) {
                        i = R.id.image_view_view_44;
                        if (((ImageView) ViewFinder.findChildView(view, R.id.image_view_view_44)) != null) {
                                i = R.id.image_view_view_45;
                                if (((ImageView) ViewFinder.findChildView(view, R.id.image_view_view_45)) != null) {
                                        i = R.id.aspect_ratio_image_view_view_2;
                                        if (((AspectRatioImageView) ViewFinder.findChildView(view, R.id.aspect_ratio_image_view_view_2)) != null) {
                                                i = R.id.aspect_ratio_image_view_view_3;
                                                if (((AspectRatioImageView) ViewFinder.findChildView(view, R.id.aspect_ratio_image_view_view_3)) != null) {
                                                        i = R.id.image_view_view_46;
                                                        if (((ImageView) ViewFinder.findChildView(view, R.id.image_view_view_46)) != null) {
                                                                i = R.id.linear_layout_view_24;
                                                                if (((LinearLayout) ViewFinder.findChildView(view, R.id.linear_layout_view_24)) != null) {
                                                                        i = R.id.linear_layout_view_25;
                                                                        if (((LinearLayout) ViewFinder.findChildView(view, R.id.linear_layout_view_25)) != null) {
                                                                                i = R.id.emmo_text_view_view_17;
                                                                                // emmo_text_view_view_17 is the ninth and last
                                                                                // required ID.
                                                                                if (((EmmoTextView) ViewFinder.findChildView(view, R.id.emmo_text_view_view_17)) != null) {
                                                                                        // The root is cast only after all nine checks pass,
                                                                                        // so a root of another type fails with
                                                                                        // ClassCastException here.
                                                                                        return new ImageGridBinding((ConstraintLayout) view);
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
                // Reached only when a check found null; i names that check's ID.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        public static ImageGridBinding inflate(LayoutInflater inflater) {
                // Delegates with a null parent and false, so nothing is attached.
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                // Returns the ConstraintLayout that bind received.
                return this.root;
        }

        /**
         * viewGroup must be non-null when attachToParent is true. The one-argument inflate passes null and
         * false.
         */
        public static ImageGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot stays false, so the returned view is the layout root and not
                // viewGroup.
                View inflate = layoutInflater.inflate(R.layout.image_grid, viewGroup, false);
                if (attachToParent) {
                        // The new view has no parent yet, so addView does not throw for a view
                        // that is already attached elsewhere.
                        viewGroup.addView(inflate);
                }
                // bind runs after addView, so a missing child throws with the view already in
                // viewGroup.
                return bind(inflate);
        }
}
