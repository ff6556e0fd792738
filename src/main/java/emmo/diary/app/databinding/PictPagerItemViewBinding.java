/*
 * Binds a picture pager item layout: a FrameLayout root holding a PhotoView and a
 * SubsamplingScaleImageView, both exposed as public final fields. inflate builds the tree and
 * passes it to bind. bind finds photoView first and then subImageview, and returns a binding only
 * if both exist. Otherwise it throws a NullPointerException naming the first missing ID. Callers
 * get both image views at once and choose between them.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

import emmo.diary.app.R;

public final class PictPagerItemViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final SubsamplingScaleImageView subImageview;

    private PictPagerItemViewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView,
            @NonNull SubsamplingScaleImageView subImageview) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.subImageview = subImageview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictPagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictPagerItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false at inflation. When attachToParent is true, the parent must be
        // non-null for the addView call that follows.
        View root = inflater.inflate(R.layout.pict_pager_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictPagerItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.photoView;
            // If photoView is absent, id is still R.id.photoView when control breaks, so the
            // message names it and the second lookup never runs.
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.sub_imageview;
            // The result is assigned to the library's SubsamplingScaleImageView type, so another
            // view class with this ID throws ClassCastException here.
            SubsamplingScaleImageView subImageview = ViewBindings.findChildViewById(rootView, id);
            if (subImageview == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException after both
            // lookups have succeeded.
            return new PictPagerItemViewBinding((FrameLayout) rootView, photoView, subImageview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
