/*
 * Wraps the viewpager_frame layout, whose root must be a FrameLayout, and needs no child views.
 * bind checks only that the view is non-null and stores it in both fields, so root and frame are
 * the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import emmo.diary.app.R;

import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding3 implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout frame;

    public FrameContainerBinding3(FrameLayout frameLayout, FrameLayout frame) {
        this.root = frameLayout;
        this.frame = frame;
    }

    public static FrameContainerBinding3 bind(View view) {
        // Casting null does not throw, so without this check a null view would give a binding
        // whose two fields are null.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frameLayout = (FrameLayout) view;
        return new FrameContainerBinding3(frameLayout, frameLayout);
    }

    public static FrameContainerBinding3 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FrameContainerBinding3 inflate(LayoutInflater layoutInflater, ViewGroup container,
                                                 boolean attachToParent) {
        // The container supplies layout parameters only, and it must be non-null if attachToParent
        // is true.
        View root = layoutInflater.inflate(R.layout.viewpager_frame, container, false);
        if (attachToParent)
            container.addView(root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
