/*
 * Holds typed references to the views of the button_panel layout so callers can reach them without
 * repeated lookups. inflate builds the tree from R.layout.button_panel, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required child by id in a fixed order and
 * either builds the binding or throws naming the first id it could not find. Every field is final
 * and set once by the constructor, so a binding keeps pointing at the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.core.handler.ViewFinder;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it was
     * given, so that view must be a LinearLayout.
     */
    public final LinearLayout root;

    public final AppCompatImageView imageView;
    public final TextView titleText;
    public final AppCompatButton actionButton;
    public final TextView labelText;
    public final TextView valueText;
    public final LinearLayout bottomLayout;
    public final TextView footerText;

    public ButtonPanelBinding(LinearLayout root2, AppCompatImageView imageView2, TextView titleText2, AppCompatButton actionButton2, TextView labelText2,
            TextView valueText2, LinearLayout bottomLayout2, TextView footerText2) {
        this.root = root2;
        this.imageView = imageView2;
        this.titleText = titleText2;
        this.actionButton = actionButton2;
        this.labelText = labelText2;
        this.valueText = valueText2;
        this.bottomLayout = bottomLayout2;
        this.footerText = footerText2;
    }

    /**
     * Each lookup is nested inside the previous non-null check, so a later lookup runs only once
     * every earlier view was found. id2 is overwritten just before each lookup, so on failure it
     * still holds the id that returned null: if actionButton is absent, the chain stops with id2 =
     * R.id.app_compat_button_view and the exception names that resource.
     */
    public static ButtonPanelBinding bind(View rootView) {
        int id2 = R.id.app_compat_image_view_view;
        AppCompatImageView imageView2 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id2);
        if (imageView2 != null) {
            id2 = R.id.linear_layout_view_3;
            // This layout must be present for binding to succeed, but the result is only tested
            // against null and is not kept in any field.
            if (((LinearLayout) ViewFinder.findChildViewById(rootView, id2)) != null) {
                id2 = R.id.text_view_view_8;
                TextView titleText2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                if (titleText2 != null) {
                    id2 = R.id.app_compat_button_view;
                    AppCompatButton actionButton2 = (AppCompatButton) ViewFinder.findChildViewById(rootView, id2);
                    if (actionButton2 != null) {
                        id2 = R.id.text_view_view_9;
                        TextView labelText2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                        if (labelText2 != null) {
                            id2 = R.id.text_view_view_10;
                            TextView valueText2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                            if (valueText2 != null) {
                                id2 = R.id.linear_layout_view_4;
                                LinearLayout bottomLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id2);
                                if (bottomLayout2 != null) {
                                    id2 = R.id.input_field;
                                    TextView footerText2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                                    if (footerText2 != null) {
                                        // The root is cast only here, after every child was found;
                                        // a root that is not a LinearLayout fails with
                                        // ClassCastException rather than the missing-view message.
                                        return new ButtonPanelBinding((LinearLayout) rootView, imageView2, titleText2, actionButton2, labelText2, valueText2, bottomLayout2, footerText2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message is readable instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * container.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater) {

        return ButtonPanelBinding.inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachToRoot false, so it only supplies layout
     * parameters and the inflater returns the layout root itself, which is what bind needs.
     * Attaching is done separately by addView, so parent must not be null when attachToParent is
     * true.
     */
    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View root2 = inflater.inflate(R.layout.button_panel, parent, false);

        if (attachToParent) {

            parent.addView(root2);

        }
        return ButtonPanelBinding.bind(root2);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
