/*
 * Checks that the simple_frame layout contains an ImageView and a TextView, and keeps only its
 * FrameLayout root. bind verifies the two children in order and throws naming the first missing
 * id, yet no field refers to either child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class SimpleFrameBinding implements ViewBinding {
    public final FrameLayout rootView;

    public SimpleFrameBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public static SimpleFrameBinding bind(View view) {
        // If image_view_view_29 is absent, the TextView is never looked up and the message names
        // the image id.
        int missingId = R.id.image_view_view_29;
        if (((ImageView) ViewFinder.findView(view, R.id.image_view_view_29)) != null) {
            missingId = R.id.emmo_text_view_view_21;
            if (((TextView) ViewFinder.findView(view, R.id.emmo_text_view_view_21)) != null) {
                // The root, cast to FrameLayout, is the only state the holder keeps.
                return new SimpleFrameBinding((FrameLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static SimpleFrameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static SimpleFrameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.simple_frame, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
