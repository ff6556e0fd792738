/*
 * Binds the marker view layout, exposing a LinearLayout root and one image view, markerViewImg.
 * inflate creates the tree and delegates to bind, which resolves the image by ID. If the image is
 * absent, bind throws a NullPointerException naming its ID.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class MarkerViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView markerViewImg;

    private MarkerViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView markerViewImg) {
        this.rootView = rootView;
        this.markerViewImg = markerViewImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        // The caller must add it to a parent or use it standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.marker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarkerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.marker_view_img;
            // The search covers only views inside the root. If markerViewImg is null, control
            // breaks to the throw with id still set to this ID.
            ImageView markerViewImg = ViewBindings.findChildViewById(rootView, id);
            if (markerViewImg == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here.
            return new MarkerViewBinding((LinearLayout) rootView, markerViewImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
