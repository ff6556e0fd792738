/*
 * Binds the image_card layout, whose root is an InterceptEventFrameLayout holding a left image, an
 * HSBImageView in the centre, a right image and a text view. bind checks the four children in that
 * order. It either returns a holder with all four or throws a NullPointerException naming the
 * first absent one, and both inflate overloads route through it.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.HSBImageView;
import emmo.diary.app.view.InterceptEventFrameLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageCardBinding implements ViewBinding {
    public final InterceptEventFrameLayout rootView;

    public final HSBImageView centerImage;
    public final ImageView leftImage;
    public final ImageView rightImage;

    public final EmmoTextView textView;


    /**
     * leftImage precedes centerImage here, unlike the field order. leftImage and rightImage are
     * both ImageView, so swapping them compiles.
     */
    public ImageCardBinding(
            InterceptEventFrameLayout rootView, ImageView leftImage, HSBImageView centerImage, ImageView rightImage, EmmoTextView textView) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
        this.textView = textView;
    }

    /**
     * Narrows the return type to InterceptEventFrameLayout, so callers get the concrete root
     * without casting.
     */
    @Override
    public final InterceptEventFrameLayout getRoot() {
        return rootView;
    }

    public static ImageCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageCardBinding bind(View rootView) {
        // Names the view being looked up. If text_view is the one missing, the three images are
        // found first and the message names text_view.
        int id;
        id = R.id.left_image;
        ImageView leftImage = (ImageView) ViewFinder.findView(rootView, R.id.left_image);
        if (leftImage != null) {
            id = R.id.center_image;
            HSBImageView centerImage = (HSBImageView) ViewFinder.findView(rootView, R.id.center_image);
            if (centerImage != null) {
                id = R.id.right_image;
                ImageView rightImage = (ImageView) ViewFinder.findView(rootView, R.id.right_image);
                if (rightImage != null) {
                    id = R.id.text_view;
                    EmmoTextView textView = (EmmoTextView) ViewFinder.findView(rootView, R.id.text_view);
                    if (textView != null) {
                        // The root cast throws ClassCastException if the layout root is not an
                        // InterceptEventFrameLayout.
                        return new ImageCardBinding((InterceptEventFrameLayout) rootView, leftImage, centerImage, rightImage, textView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
