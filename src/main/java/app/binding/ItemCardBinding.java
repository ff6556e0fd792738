/*
 * Wraps the card item layout. inflate creates it from R.layout.item_card, and bind collects the
 * two icons and the content text into final fields, with the ConstraintLayout root returned by
 * getRoot. A missing child stops bind with a NullPointerException naming its id, so a returned
 * binding has every child field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final EmmoTextView contentText;

    public ItemCardBinding(ConstraintLayout rootLayout, ImageView firstIcon, ImageView secondIcon, EmmoTextView contentText) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.contentText = contentText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view, even when attachToParent is true. The explicit
        // addView below does that, and it relies on parent being non-null.
        View view = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemCardBinding bind(View view) {
        ImageView firstIcon = (ImageView) ViewFinder.find(view, R.id.first_icon);
        if (firstIcon == null) {
            int missingId = R.id.first_icon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // secondIcon is read from R.id.icon_image, the same id ItemIconBinding uses. Renaming that
        // id in item_card means changing it here too.
        ImageView secondIcon = (ImageView) ViewFinder.find(view, R.id.icon_image);
        if (secondIcon == null) {
            int missingId = R.id.icon_image;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        EmmoTextView contentText = (EmmoTextView) ViewFinder.find(view, R.id.content_text);
        if (contentText == null) {
            int missingId = R.id.content_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ItemCardBinding((ConstraintLayout) view, firstIcon, secondIcon, contentText);
    }
}
