/*
 * Binds the title item layout to its LinearLayout root and title TextView. bind requires three
 * children, item_title_text, item_subtitle_text and label_text, and throws on the first absent
 * one. Only the title reaches the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class ItemTitleBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView titleText;

    public ItemTitleBinding(LinearLayout rootLayout, TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView below attaches it when asked, so a null parent with
        // attachToParent set to true fails there.
        View view = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemTitleBinding bind(View view) {
        TextView titleText = (TextView) ViewFinder.find(view, R.id.item_title_text);
        if (titleText == null) {
            int missingId = R.id.item_title_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The subtitle and the label must exist as TextViews for bind to return, yet neither is
        // stored.
        TextView subtitleText = (TextView) ViewFinder.find(view, R.id.item_subtitle_text);
        if (subtitleText == null) {
            int missingId = R.id.item_subtitle_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView labelText = (TextView) ViewFinder.find(view, R.id.label_text);
        if (labelText == null) {
            int missingId = R.id.label_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The root must be a LinearLayout; another type throws ClassCastException.
        return new ItemTitleBinding((LinearLayout) view, titleText);
    }
}
