/*
 * Gives typed access to the two image views of the image_pair layout, whose root is kept as a
 * LinearLayout. inflate creates the layout and delegates to bind, which requires both images by ID
 * and fails naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding2 implements ViewBinding {
    public final ImageView firstImage;

    public final LinearLayout root;

    public final ImageView secondImage;

    public ImagePairBinding2(LinearLayout root, ImageView firstImage, ImageView secondImage) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    /**
     * Lookups run first_image, then second_image. Whichever ID is in id when a check fails is the
     * one named in the NullPointerException. A root that is not a LinearLayout fails with a
     * ClassCastException only once both images are found.
     */
    public static ImagePairBinding2 bind(View root) {
        int id;

        id = R.id.first_image;
        ImageView firstImage = ViewFinder.findChildView(root, id);
        if (firstImage != null) {
            id = R.id.second_image;
            ImageView secondImage = ViewFinder.findChildView(root, id);
            if (secondImage != null) {
                return new ImagePairBinding2((LinearLayout) root, firstImage, secondImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the root gets no parent layout params and is not
     * attached.
     */
    public static ImagePairBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImagePairBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
