/*
 * Binds the photo_zoom layout and keeps only its FrameLayout root. bind requires three image views
 * to be present: a plain ImageView, a PhotoView and a SubsamplingScaleImageView, checked in that
 * order. It throws naming the first one missing; the views it finds are used only for the check
 * and then dropped.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

public final class PhotoZoomBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public PhotoZoomBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoZoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoZoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; addView does that when asked, so bind always
        // receives this layout's root.
        View root = inflater.inflate(R.layout.photo_zoom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoZoomBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.normal;
            ImageView normal = ViewFinder.find(rootView, id);
            if (normal != null) {
                id = R.id.photo_view;
                // Only looked up after normal was found; if normal is missing, id stays
                // R.id.normal and that is the id the exception reports.
                PhotoView photoView = ViewFinder.find(rootView, id);
                if (photoView != null) {
                    id = R.id.subscale_view;
                    SubsamplingScaleImageView subscaleView = ViewFinder.find(rootView, id);
                    if (subscaleView != null) {
                        // Casting to FrameLayout assumes the layout's root type; a different root
                        // throws ClassCastException here.
                        return new PhotoZoomBinding((FrameLayout) rootView);
                    }
                    break missingId;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
