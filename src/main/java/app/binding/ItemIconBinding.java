/*
 * Binds the single-icon item layout. bind finds the ImageView with id icon_image under the
 * ConstraintLayout root, throws a NullPointerException naming that id if it is absent, and
 * otherwise returns both views in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class ItemIconBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;

    public ItemIconBinding(ConstraintLayout rootLayout, ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; addView below does it when asked, which needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.item_icon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemIconBinding bind(View view) {
        ImageView iconImage = (ImageView) ViewFinder.find(view, R.id.icon_image);
        if (iconImage == null) {
            int missingId = R.id.icon_image;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ItemIconBinding((ConstraintLayout) view, iconImage);
    }
}
