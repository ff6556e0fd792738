/*
 * Binds the three_image layout, whose root must be a FrameLayout. It requires iv1, iv2 and iv3 in
 * that order and stores them as the first, second and third image. bind throws naming the first id
 * it cannot find. EditDiaryBinding2 calls bind on its imageGroup view, so a missing image there
 * surfaces as this class's exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import emmo.diary.app.R;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ThreeImageBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView firstImageView, secondImageView, thirdImageView;

    public ThreeImageBinding(FrameLayout frameLayout, ImageView imageView,
                             ImageView icon, ImageView icon2) {
        this.root = frameLayout;
        this.firstImageView = imageView;
        // Holds the view with id iv2.
        this.secondImageView = icon;
        // Holds the view with id iv3.
        this.thirdImageView = icon2;
    }

    public static ThreeImageBinding bind(View view) {
        // id follows each lookup, so a failure reports the exact missing view. For example, with
        // iv1 and iv2 found and iv3 absent, the message names iv3.
        int id = R.id.iv1;
        ImageView imageView = ViewFinder.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv2;
            ImageView icon = ViewFinder.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.iv3;
                ImageView icon2 = ViewFinder.findChildViewById(view, id);
                if (icon2 != null) {
                    // A root that is not a FrameLayout fails this cast with ClassCastException.
                    return new ThreeImageBinding((FrameLayout) view, imageView, icon, icon2);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThreeImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ThreeImageBinding inflate(LayoutInflater layoutInflater, ViewGroup container,
                                             boolean attachToParent) {
        // The container supplies layout parameters only, and it must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.three_image, container, false);
        if (attachToParent)
            container.addView(inflate);
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
