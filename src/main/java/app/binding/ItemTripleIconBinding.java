/*
 * Binds a layout holding three ImageViews (image1, image2, image3) in a FrameLayout root. bind
 * throws a NullPointerException naming the first missing id, and otherwise passes the three images
 * in order to the constructor. The constructor stores each image under two fields, a positional
 * name and a role name, so both names lead to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class ItemTripleIconBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    /* Avatar slot names: the empty placeholder, the avatar and the VIP badge. */
    public final ImageView emptyView;
    public final ImageView avatarImage;
    public final ImageView badgeView;

    /**
     * Each role field aliases a positional one: emptyView is firstImage, avatarImage is
     * secondImage and badgeView is thirdImage. A change made through one name, such as visibility
     * or drawable, is seen through the other because they are the same object.
     */
    public ItemTripleIconBinding(FrameLayout rootLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.emptyView = firstImage;
        this.avatarImage = secondImage;
        this.badgeView = thirdImage;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemTripleIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTripleIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; addView below does, and it needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.item_triple_icon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemTripleIconBinding bind(View view) {
        ImageView firstImage = (ImageView) ViewFinder.find(view, R.id.image1);
        if (firstImage == null) {
            int missingId = R.id.image1;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView secondImage = (ImageView) ViewFinder.find(view, R.id.image2);
        if (secondImage == null) {
            int missingId = R.id.image2;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView thirdImage = (ImageView) ViewFinder.find(view, R.id.image3);
        if (thirdImage == null) {
            int missingId = R.id.image3;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // Argument order decides the roles: image1 becomes emptyView, image2 becomes avatarImage
        // and image3 becomes badgeView.
        return new ItemTripleIconBinding((FrameLayout) view, firstImage, secondImage, thirdImage);
    }
}
