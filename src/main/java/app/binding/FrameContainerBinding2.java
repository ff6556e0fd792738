/*
 * Binds the frame_container2 layout, which has no required children. The binding only wraps the
 * inflated root as a FrameLayout, and getRoot returns that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class FrameContainerBinding2 implements ViewBinding {
    public final FrameLayout root;

    public FrameContainerBinding2(FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FrameContainerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameContainerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frame_container2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameContainerBinding2 bind(View rootView) {
        // No child lookup happens here, so a null root is rejected directly with the message
        // "rootView". A root that is not a FrameLayout fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameContainerBinding2((FrameLayout) rootView);
    }
}
