/*
 * Binds the frame_constraint layout: a FrameLayout root holding a ConstraintLayout container, an
 * icon ImageView and a label TextView. All three children are required and all are kept in fields.
 * inflate inflates and optionally attaches, then bind checks the children in the order container,
 * icon, label, and either builds the binding or throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

public final class FrameConstraintBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Filled from R.id.image_view_view_38, not from an id named icon.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    public FrameConstraintBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameConstraintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameConstraintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only; attaching happens below, so the root given to
        // bind is this layout's FrameLayout.
        View root = inflater.inflate(R.layout.frame_constraint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameConstraintBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.container;
            ConstraintLayout container = ViewFinder.find(rootView, id);
            if (container != null) {
                id = R.id.image_view_view_38;
                // Reached only when container was found; a null container falls out of the block
                // with id still set to R.id.container.
                ImageView icon = ViewFinder.find(rootView, id);
                if (icon != null) {
                    id = R.id.label;
                    TextView label = ViewFinder.find(rootView, id);
                    if (label != null) {
                        // The root cast assumes a FrameLayout root; the three children go into the
                        // constructor in field order.
                        return new FrameConstraintBinding((FrameLayout) rootView, container, icon, label);
                    }
                    break missingId;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
