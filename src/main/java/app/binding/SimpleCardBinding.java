/*
 * Binds the simple_card layout to a FrameLayout root, an ImageView and an EmmoTextView. bind
 * checks image_view_view_32 and then text_view_4, and throws an exception naming whichever is
 * missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class SimpleCardBinding implements ViewBinding {
    public final FrameLayout container;
    public final ImageView imageView;
    /**
     * This is the same object as container, because bind passes the root view for both arguments.
     */
    public final FrameLayout root;
    public final EmmoTextView textView;

    public SimpleCardBinding(FrameLayout root, FrameLayout container, ImageView imageView, EmmoTextView textView) {
        this.root = root;
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static SimpleCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies only layout params during inflation. addView attaches the view when
     * attachToParent is true, and that requires a non-null parent.
     */
    public static SimpleCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.simple_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimpleCardBinding bind(View rootView) {
        // For example, if the image exists but text_view_4 does not, id is R.id.text_view_4 when
        // the chain falls through, and that name ends the message.
        int id = R.id.image_view_view_32;
        ImageView iv1 = (ImageView) ViewFinder.findView(rootView, R.id.image_view_view_32);
        if (iv1 != null) {
            id = R.id.text_view_4;
            EmmoTextView viText2 = (EmmoTextView) ViewFinder.findView(rootView, R.id.text_view_4);
            if (viText2 != null) {
                // If the root is not a FrameLayout, both casts fail with ClassCastException.
                return new SimpleCardBinding((FrameLayout) rootView, (FrameLayout) rootView, iv1, viText2);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
