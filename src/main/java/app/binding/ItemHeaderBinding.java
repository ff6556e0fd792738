/*
 * Binds the header item layout to an icon, a title, a subtitle and a divider under a
 * ConstraintLayout root. inflate builds R.layout.item_header and delegates to bind. bind requires
 * five children, including a ThemeLinearLayout that it checks for but does not keep, and throws on
 * the first one missing. dividerView is held as a plain View, so its concrete class in the layout
 * can change without touching this code.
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
import emmo.diary.app.view.theme.ThemeLinearLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View dividerView;

    public ItemHeaderBinding(ConstraintLayout rootLayout, ImageView iconImage, TextView titleText, TextView subtitleText, View dividerView) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the explicit addView below attaches it when asked, which requires a
        // non-null parent.
        View view = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemHeaderBinding bind(View view) {
        // top_layout must be present and must be a ThemeLinearLayout, or bind throws. The
        // reference itself is not stored in the binding.
        ThemeLinearLayout topLayout = (ThemeLinearLayout) ViewFinder.find(view, R.id.top_layout);
        if (topLayout == null) {
            int missingId = R.id.top_layout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView iconImage = (ImageView) ViewFinder.find(view, R.id.header_icon);
        if (iconImage == null) {
            int missingId = R.id.header_icon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView titleText = (TextView) ViewFinder.find(view, R.id.header_title_text);
        if (titleText == null) {
            int missingId = R.id.header_title_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView subtitleText = (TextView) ViewFinder.find(view, R.id.header_subtitle_text);
        if (subtitleText == null) {
            int missingId = R.id.header_subtitle_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // There is no cast here, so any View subclass with this id is accepted.
        View dividerView = ViewFinder.find(view, R.id.divider_view);
        if (dividerView == null) {
            int missingId = R.id.divider_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The cast requires the inflated root to be a ConstraintLayout.
        return new ItemHeaderBinding((ConstraintLayout) view, iconImage, titleText, subtitleText, dividerView);
    }
}
