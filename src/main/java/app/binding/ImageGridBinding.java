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

/**
 * Only the ConstraintLayout root is stored. Nine child views must exist for bind to succeed.
 */
public final class ImageGridBinding implements ViewBinding {
        public final ConstraintLayout root;

        public ImageGridBinding(ConstraintLayout root) {
                this.root = root;
        }

        public static ImageGridBinding bind(View view) {
                // The child views are only checked for presence, not kept
                int i = 2131362778;
                // Lookups do not run in ascending ID order; the one after 2131362859 is the lower
                // 2131362837. When several views are missing, the one reported is the first in
                // this sequence.
                if (((AspectRatioImageView) ViewFinder.findChildView(view, 2131362778)) != null) {
                        i = 2131362803;
                        if (((ImageView) ViewFinder.findChildView(view, 2131362803)) != null) {
                                i = 2131362804;
                                if (((ImageView) ViewFinder.findChildView(view, 2131362804)) != null) {
                                        i = 2131362806;
                                        if (((AspectRatioImageView) ViewFinder.findChildView(view, 2131362806)) != null) {
                                                i = 2131362859;
                                                if (((AspectRatioImageView) ViewFinder.findChildView(view, 2131362859)) != null) {
                                                        i = 2131362837;
                                                        if (((ImageView) ViewFinder.findChildView(view, 2131362837)) != null) {
                                                                i = 2131363172;
                                                                if (((LinearLayout) ViewFinder.findChildView(view, 2131363172)) != null) {
                                                                        i = 2131363179;
                                                                        if (((LinearLayout) ViewFinder.findChildView(view, 2131363179)) != null) {
                                                                                i = 2131364150;
                                                                                if (((EmmoTextView) ViewFinder.findChildView(view, 2131364150)) != null) {
                                                                                        // The root is cast only after all nine checks pass.
                                                                                        // A wrong root type then throws ClassCastException.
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
                // i names the first failing ID in the sequence above.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        public static ImageGridBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.root;
        }

        /**
         * viewGroup must be non-null when z is true. The one-argument inflate passes null and
         * false.
         */
        public static ImageGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
                View inflate = layoutInflater.inflate(2131558946, viewGroup, false);
                if (z) {
                        viewGroup.addView(inflate);
                }
                return bind(inflate);
        }
}
