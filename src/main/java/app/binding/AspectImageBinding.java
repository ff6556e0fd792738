/*
 * Inflates or wraps the aspect_image layout, whose FrameLayout root must contain an arl
 * AspectRatioFrameLayout and an imgFeed ImageView. Both inflate overloads end in bind, which
 * checks that those two children exist but keeps only the root, so callers reach the children
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.AspectRatioFrameLayout;
import androidx.viewbinding.ViewBinding;

public final class AspectImageBinding implements ViewBinding {
    public final FrameLayout rootView;

    public AspectImageBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public static AspectImageBinding bind(View view) {
        // missingId holds the ID being checked, so the message names arl when arl is absent and
        // names imgFeed when only imgFeed is absent.
        int missingId = R.id.arl;
        if (((AspectRatioFrameLayout) ViewFinder.findChildViewById(view, R.id.arl)) != null) {
            missingId = R.id.imgFeed;
            if (((ImageView) ViewFinder.findChildViewById(view, R.id.imgFeed)) != null) {
                // The root is cast without a check, so a root that is not a FrameLayout throws
                // ClassCastException even after both children are found.
                return new AspectImageBinding((FrameLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * With a null parent, no parent supplies layout params for the root and nothing is attached.
     */
    public static AspectImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static AspectImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.aspect_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
