/*
 * Checks the icons item layout and wraps it, exposing only its ConstraintLayout root. bind
 * requires four ImageViews (icon1, icon2, icon3, icon5), a count TextView and a description
 * EmmoTextView. It checks them in the order icon2, icon3, icon1, icon5 and then the two texts, so
 * a missing icon2 is reported before a missing icon1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemIconsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public ItemIconsBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemIconsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemIconsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the explicit addView attaches it and needs a non-null parent when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.item_icons, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemIconsBinding bind(View view) {
        // The casts also act as checks. A view with this id that is not an ImageView makes bind
        // throw ClassCastException rather than the missing-view exception.
        ImageView included2ImageView = (ImageView) ViewFinder.find(view, R.id.icon2);
        if (included2ImageView == null) {
            int missingId = R.id.icon2;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView included3ImageView = (ImageView) ViewFinder.find(view, R.id.icon3);
        if (included3ImageView == null) {
            int missingId = R.id.icon3;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView included1ImageView = (ImageView) ViewFinder.find(view, R.id.icon1);
        if (included1ImageView == null) {
            int missingId = R.id.icon1;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView included5ImageView = (ImageView) ViewFinder.find(view, R.id.icon5);
        if (included5ImageView == null) {
            int missingId = R.id.icon5;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView countText = (TextView) ViewFinder.find(view, R.id.count_text);
        if (countText == null) {
            int missingId = R.id.count_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        EmmoTextView descText = (EmmoTextView) ViewFinder.find(view, R.id.desc_text);
        if (descText == null) {
            int missingId = R.id.desc_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // Only the root reaches the constructor. The six lookups above matter here only for the
        // exceptions they can throw.
        return new ItemIconsBinding((ConstraintLayout) view);
    }
}
