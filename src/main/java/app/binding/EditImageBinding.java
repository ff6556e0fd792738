/*
 * Binds the fragment_edit_image layout, whose root must be a GlobalEmmoBackground. bind first
 * checks four children in order: a text view, an edit text and two image views. It throws on the
 * first id it cannot find, and otherwise stores all four. inflate creates the layout and passes it
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class EditImageBinding implements ViewBinding {
    public final GlobalEmmoBackground backgroundView;
    /**
     * Holds the view with id edittext, which bind reads as an EmmoTextView rather than an editable
     * field.
     */
    public final EmmoTextView titleTextView;
    /**
     * Holds the view with id edittext2.
     */
    public final EmmoEditText editText;
    /**
     * These hold the views with ids imageview and imageview2, in that order.
     */
    public final ImageView firstImageView, secondImageView;

    public EditImageBinding(GlobalEmmoBackground linearLayout, EmmoTextView emmoTextView, EmmoEditText editText, ImageView imageView, ImageView imageView2) {
        this.backgroundView = linearLayout;
        this.titleTextView = emmoTextView;
        this.editText = editText;
        this.firstImageView = imageView;
        this.secondImageView = imageView2;
    }

    public static EditImageBinding bind(View view) {
        int id = R.id.edittext;
        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, id);
        if (emmoTextView != null) {
            id = R.id.edittext2;
            EmmoEditText emmoEditText = (EmmoEditText) ViewFinder.findChildViewById(view, id);
            if (emmoEditText != null) {
                id = R.id.imageview;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.imageview2;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (imageView2 != null) {
                        // A root that is not a GlobalEmmoBackground fails this cast with
                        // ClassCastException.
                        return new EditImageBinding((GlobalEmmoBackground) view, emmoTextView, emmoEditText, imageView, imageView2);
                    }
                }
            }
        }
        // id still names the failing view here. For example, if imageview is missing, the message
        // names imageview and imageview2 is never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static EditImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static EditImageBinding inflate(LayoutInflater layoutInflater, ViewGroup container, boolean attachToParent) {
        // Inflation does not attach, so the container gives only layout parameters. It must be
        // non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_edit_image, container, false);
        if (attachToParent)
            container.addView(inflate);
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return backgroundView;
    }
}
