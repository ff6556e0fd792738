/*
 * Binds the status_row layout. bind looks up six children under a LinearLayout root (icon, title,
 * arrow, check mark, subtitle and value) and returns a holder of all of them, or throws a
 * NullPointerException naming the first one absent. Both inflate overloads finish in bind, so a
 * holder never exists with a missing field.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class StatusRowBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView arrowView;
    public final ImageView checkView;
    public final TextView subtitleView;
    public final TextView valueView;


    /**
     * ImageViews and TextViews alternate in this signature, so swapped arguments of the same type
     * compile. The order must stay icon, title, arrow, check, subtitle, value.
     */
    public StatusRowBinding(
            LinearLayout rootView,
            ImageView iconView,
            TextView titleView,
            ImageView arrowView,
            ImageView checkView,
            TextView subtitleView,
            TextView valueView
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.arrowView = arrowView;
        this.checkView = checkView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static StatusRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for layout parameters without attaching, then calls addView itself
     * when attachToParent is true. That path requires a non-null parent.
     */
    public static StatusRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.status_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatusRowBinding bind(View rootView) {
        // Holds the ID being looked up. For a row missing tv_subtitle, the first four lookups
        // succeed, id is R.id.tv_subtitle and the error names it.
        int id;
        id = R.id.iv_icon;
        ImageView iconView = (ImageView) ViewFinder.findView(rootView, R.id.iv_icon);
        if (iconView != null) {
            id = R.id.tv_title;
            TextView titleView = (TextView) ViewFinder.findView(rootView, R.id.tv_title);
            if (titleView != null) {
                id = R.id.iv_arrow;
                ImageView arrowView = (ImageView) ViewFinder.findView(rootView, R.id.iv_arrow);
                if (arrowView != null) {
                    id = R.id.iv_check;
                    ImageView checkView = (ImageView) ViewFinder.findView(rootView, R.id.iv_check);
                    if (checkView != null) {
                        id = R.id.tv_subtitle;
                        TextView subtitleView = (TextView) ViewFinder.findView(rootView, R.id.tv_subtitle);
                        if (subtitleView != null) {
                            id = R.id.tv_value;
                            TextView valueView = (TextView) ViewFinder.findView(rootView, R.id.tv_value);
                            if (valueView != null) {
                                // Casting the root to LinearLayout throws ClassCastException for
                                // any other root type.
                                return new StatusRowBinding((LinearLayout) rootView, iconView, titleView, arrowView, checkView, subtitleView, valueView);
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
