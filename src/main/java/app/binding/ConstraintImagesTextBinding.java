/*
 * Binds the constraint_images_text layout, a ConstraintLayout with two images and an EmmoTextView
 * label. It checks the same three ids, in the same order, that ConstraintImageRowBinding uses for
 * its matching fields, but against its own layout and root. The first id not found is named in the
 * thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ConstraintImagesTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final EmmoTextView labelText;

    public ConstraintImagesTextBinding(ConstraintLayout rootView, ImageView firstImage,
                                       ImageView secondImage, EmmoTextView labelText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ConstraintImagesTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintImagesTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated without attaching so the layout's own root is returned; a non-null parent is
        // needed only when attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(R.layout.constraint_images_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintImagesTextBinding bind(View rootView) {
        int id;
        // Every lookup is gated: a null breaks out of the block with id unchanged, skipping the
        // remaining checks and the constructor.
        missingId: {
            id = R.id.image_view_view_9;
            ImageView firstImage = ViewFinder.findView(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.image_view_view_10;
            ImageView secondImage = ViewFinder.findView(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            id = R.id.emmo_text_view_view_8;
            EmmoTextView labelText = ViewFinder.findView(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            return new ConstraintImagesTextBinding((ConstraintLayout) rootView, firstImage,
                                                   secondImage, labelText);
        }
        // getResourceName turns the numeric id into its full resource name for the message, for
        // example the name of R.id.emmo_text_view_view_8 when only the label was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
