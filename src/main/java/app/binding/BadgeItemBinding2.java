/*
 * Wraps a badge_item layout whose root is a ConstraintLayout, once the two required children iv
 * and tv are known to be present. bind checks those ids in order and throws a NullPointerException
 * that names the first one it cannot find. Both inflate overloads inflate the layout, may attach
 * it to the given container, and then pass the result to bind. Only the root is kept, so callers
 * reach the badge and text views through it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoBadgeView;
import emmo.diary.app.view.EmmoTextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class BadgeItemBinding2 implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public BadgeItemBinding2(ConstraintLayout clRoot) {
        this.rootLayout = clRoot;
    }

    public static BadgeItemBinding2 bind(View view) {
        // id is reassigned before each lookup, so a failed check leaves it at the missing view.
        // For example, with iv found and tv absent, id is R.id.tv when the throw below runs.
        int id = R.id.iv;
        EmmoBadgeView iv = ViewFinder.findChildViewById(view, id);
        if (iv != null) {
            id = R.id.tv;
            EmmoTextView tv = (EmmoTextView) ViewFinder.findChildViewById(view, id);
            if (tv != null) {
                // If the root is not a ConstraintLayout, this cast throws ClassCastException even
                // when both children exist.
                return new BadgeItemBinding2((ConstraintLayout) view);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BadgeItemBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BadgeItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup container,
                                            boolean attachToParent) {
        // The container only supplies layout parameters here, because attachToRoot stays false.
        // When attachToParent is true the view is added by hand, so container must not be null in
        // that case.
        View inflate = layoutInflater.inflate(R.layout.badge_item, container, false);
        if (attachToParent) {
            container.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
