/*
 * Binds the background_image layout. Inflation produces a ConstraintLayout root, bind looks up an
 * ImageView and an EmmoBackground beneath it, and all three views are held as final fields. If
 * either child is absent, binding stops with a NullPointerException naming that child's resource
 * ID, so a caller gets either a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.view.background.EmmoBackground;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class BackgroundImageBinding implements ViewBinding {

    public final EmmoBackground background;

    public final ImageView image;

    public final ConstraintLayout rootLayout;

    public BackgroundImageBinding(ConstraintLayout rootLayout, ImageView image, EmmoBackground background) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.background = background;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static BackgroundImageBinding inflate(LayoutInflater inflater) {
        // Passes no parent and no attach, so the inflated root stands alone and the caller decides
        // where it goes.
        return inflate(inflater, null, false);
    }

    public static BackgroundImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only informs inflation; attaching happens separately below, so
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.background_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BackgroundImageBinding bind(View rootView) {
        // i holds the ID of the lookup in progress, so the message below names the first child not
        // found. For example, with the image present but the background absent, i ends at
        // R.id.background.
        int i = R.id.image_3;
        ImageView image = (ImageView) ViewFinder.find(rootView, R.id.image_3);
        if (image != null) {
            i = R.id.background;
            EmmoBackground background = (EmmoBackground) ViewFinder.find(rootView, R.id.background);
            if (background != null) {
                return new BackgroundImageBinding((ConstraintLayout) rootView, image, background);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
