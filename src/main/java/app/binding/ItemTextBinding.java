/*
 * Binds the text item layout: a LinearLayout root containing date, meta, mood-label and title text
 * views and a thumbnail image. bind verifies that all five children exist and have the expected
 * classes, then returns a binding that holds only the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public ItemTextBinding(
            LinearLayout rootLayout
    ) {
        this.rootLayout = rootLayout;
    }

    /**
     * Looks up dateText, metaText and ivThumbnail, casts the root, then looks up moodLabelText and
     * titleText; the first null result breaks out with id on that view.
     */
    public static ItemTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dateText;
            EmmoTextView dateText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.metaText;
            EmmoTextView metaText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id);
            if (metaText == null) {
                break missingId;
            }

            id = R.id.ivThumbnail;
            ImageView ivThumbnail = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            // The root cast sits between the lookups. A root that is not a LinearLayout throws
            // ClassCastException after the first three children are found but before the last two
            // are checked, while a missing dateText is reported before the root's type is ever
            // tested.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = R.id.moodLabelText;
            EmmoTextView moodLabelText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id);
            if (moodLabelText == null) {
                break missingId;
            }

            id = R.id.titleText;
            EmmoTextView titleText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null.
            return new ItemTextBinding(rootLayout);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Same contract as the other bindings: with attachToParent true, viewGroup must be non-null.
     */
    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.item_text;
        // attachToRoot is false so that the item view, not viewGroup, is what gets bound.
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
