/*
 * Binds the button_item layout to one holder of typed views. inflate builds the view tree without
 * attaching it, optionally adds it to the parent, and passes the tree's root to bind. bind finds
 * the three child views by id and wraps them with the LinearLayout root. Callers get either a
 * complete binding or a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.core.handler.ViewFinder;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ButtonItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final AppCompatButton inviteButton;

    public final ImageView closeButton;

    public final TextView bodyText;

    public ButtonItemBinding(LinearLayout rootView, AppCompatButton inviteButton, ImageView closeButton, TextView bodyText) {
        this.rootView = rootView;
        this.inviteButton = inviteButton;
        this.closeButton = closeButton;
        this.bodyText = bodyText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ButtonItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because addView is called on it
     * directly; the one-argument inflate always passes null and false.
     */
    public static ButtonItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root, which is what bind needs,
        // rather than the parent; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the inviteButton, the image and the text in that order, stopping at the first one missing.
     * The root cast to LinearLayout happens only after all three are found.
     */
    public static ButtonItemBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.button;
        AppCompatButton inviteButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, R.id.button);
        if (inviteButton != null) {
            i = R.id.iv_pro;
            ImageView closeButton = (ImageView) ViewFinder.findChildViewById(rootView, R.id.iv_pro);
            if (closeButton != null) {
                i = R.id.label_2;
                TextView bodyText = (TextView) ViewFinder.findChildViewById(rootView, R.id.label_2);
                if (bodyText != null) {
                    return new ButtonItemBinding((LinearLayout) rootView, inviteButton, closeButton, bodyText);
                }
            }
        }
        // Reached only when a check failed, so i names the first missing view: if iv_pro is
        // absent, i still holds R.id.iv_pro and the message ends in ":id/iv_pro".
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
