/*
 * Binds the constraint_image_row layout: a ConstraintLayout root with two images and an
 * EmmoTextView label. bind looks up four ids in order and returns the holder only if every one is
 * found; the first missing id is reported by name in a NullPointerException.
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

public final class ConstraintImageRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final EmmoTextView labelText;

    public ConstraintImageRowBinding(ConstraintLayout rootView, ImageView firstImage,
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

    public static ConstraintImageRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintImageRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot false returns the row's own root, which also gets that parent's layout
        // params when a parent is given; attachToParent true then adds it through addView, which
        // requires the parent to be non-null.
        View root = inflater.inflate(R.layout.constraint_image_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintImageRowBinding bind(View rootView) {
        int id;
        // Order matters for the report: if both image_view_view_10 and emmo_text_view_view_8 are
        // missing, the break after the earlier one leaves id at image_view_view_10, and only that
        // id is named.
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
            id = R.id.image_view_view_11;
            ImageView descriptorImage = ViewFinder.findView(rootView, id);
            if (descriptorImage == null) {
                break missingId;
            }
            id = R.id.emmo_text_view_view_8;
            EmmoTextView labelText = ViewFinder.findView(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException here.
            return new ConstraintImageRowBinding((ConstraintLayout) rootView, firstImage,
                                                 secondImage, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
