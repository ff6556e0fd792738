/*
 * Binds the frame_images2 layout: a FrameLayout root with two ImageViews. bind checks
 * image_view_view_40, then image_view_view_41, and either returns the holder or throws naming the
 * first of those not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class FrameImagesBinding2 implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public FrameImagesBinding2(FrameLayout rootView, ImageView firstImage, ImageView secondImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FrameImagesBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameImagesBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated without attaching so the frame itself is returned; attachToParent true then
        // calls addView on parent, which must be non-null.
        View root = inflater.inflate(R.layout.frame_images2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameImagesBinding2 bind(View rootView) {
        int id;
        // A missing first image stops the block before the second is checked, so only
        // image_view_view_40 is reported even if both are absent.
        missingId: {
            id = R.id.image_view_view_40;
            ImageView firstImage = ViewFinder.findView(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.image_view_view_41;
            ImageView secondImage = ViewFinder.findView(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            // The root must be a FrameLayout or this cast throws ClassCastException.
            return new FrameImagesBinding2((FrameLayout) rootView, firstImage, secondImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
