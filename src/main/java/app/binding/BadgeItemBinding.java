/*
 * Binds the badge_item layout, and the binding keeps only its ConstraintLayout root. Inflation
 * always goes through bind, which requires six children in order: badge view, two icons, short
 * description, subtitle and title. It throws a NullPointerException naming the first one absent,
 * so callers must fetch the children from the root themselves.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoBadgeView;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class BadgeItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public BadgeItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BadgeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated against parent without attaching, then added by hand only when
     * attachToParent is true. Passing true with a null parent throws.
     */
    public static BadgeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.badge_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BadgeItemBinding bind(View rootView) {
        // Tracks the ID being checked. If icon2 is missing, id is R.id.icon2 when the chain falls
        // through, so the exception names icon2 and not a view checked earlier.
        int id;
        // Child views are only checked for presence; just the root is kept.
        id = R.id.badgeView;
        if ((EmmoBadgeView) ViewFinder.findView(rootView, R.id.badgeView) != null) {
            id = R.id.icon1;
            if ((ImageView) ViewFinder.findView(rootView, R.id.icon1) != null) {
                id = R.id.icon2;
                if ((ImageView) ViewFinder.findView(rootView, R.id.icon2) != null) {
                    id = R.id.shortDesc;
                    if ((EmmoTextView) ViewFinder.findView(rootView, R.id.shortDesc) != null) {
                        id = R.id.subtitle;
                        if ((EmmoTextView) ViewFinder.findView(rootView, R.id.subtitle) != null) {
                            id = R.id.title;
                            if ((EmmoTextView) ViewFinder.findView(rootView, R.id.title) != null) {
                                return new BadgeItemBinding((ConstraintLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
