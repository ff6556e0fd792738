/*
 * Wraps the badge_card layout with typed fields for its views. Both inflate overloads end in bind.
 * bind looks up each required child in a fixed order and throws as soon as one is absent, so a
 * returned instance never holds a null view. The subtree found at view_view_2 is handed to
 * ThreeImageBinding.bind, and the nested binding is kept as innerBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class BadgeCardBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout container;
    public final ImageView imageView;
    public final ImageView secondImage;
    /**
     * This is the same object as root, because bind passes the root view for both arguments.
     */
    public final FrameLayout contentFrame;
    public final ThreeImageBinding innerBinding;

    public BadgeCardBinding(FrameLayout root, FrameLayout container, ImageView imageView, ImageView secondImage, FrameLayout contentFrame, ThreeImageBinding innerBinding) {
      this.root = root;
      this.container = container;
      this.imageView = imageView;
      this.secondImage = secondImage;
      this.contentFrame = contentFrame;
      this.innerBinding = innerBinding;
    }

    @Override
    public final View getRoot() {
      return this.root;
    }

    public static BadgeCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only so that the root's layout params are resolved against
     * it. Attaching happens through addView, so passing attachToParent as true with a null parent
     * throws NullPointerException.
     */
    public static BadgeCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflaterView = inflater.inflate(R.layout.badge_card, parent, false);
        if (attachToParent) {
            parent.addView(inflaterView);
        }
        return bind(inflaterView);
    }

    public static BadgeCardBinding bind(View rootView) {
        // id always holds the ID currently being checked, so a failed lookup reports the first
        // missing view. For example, if second_image is absent, id was set to R.id.second_image
        // just before the lookup, and the exception message ends with that resource's name.
        int id = R.id.constraint_layout_view;
        FrameLayout _container = (FrameLayout) ViewFinder.findView(rootView, R.id.constraint_layout_view);
        if (_container != null) {
            id = R.id.image_view_view_6;
            // image_view_view_6 must be present, but it is not stored in any field.
            if (((ImageView) ViewFinder.findView(rootView, R.id.image_view_view_6)) != null) {
                id = R.id.image_view;
                ImageView _ivDigestImage = (ImageView) ViewFinder.findView(rootView, R.id.image_view);
                if (_ivDigestImage != null) {
                    id = R.id.second_image;
                    ImageView _ivVideoPlay = (ImageView) ViewFinder.findView(rootView, R.id.second_image);
                    if (_ivVideoPlay != null) {
                        id = R.id.view_view_2;
                        View _threeImagesView = ViewFinder.findView(rootView, R.id.view_view_2);
                        if (_threeImagesView != null) {
                            // Any exception thrown by the nested bind passes unchanged out of this
                            // method.
                            ThreeImageBinding _threeImageBinding = ThreeImageBinding.bind(_threeImagesView);
                            return new BadgeCardBinding((FrameLayout) rootView, _container, _ivDigestImage, _ivVideoPlay, (FrameLayout) rootView, _threeImageBinding);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
