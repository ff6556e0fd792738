/*
 * Wraps the frame layout, whose root FrameLayout is also exposed as containerLayout. bind looks up
 * no children; it only checks the view for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import emmo.diary.app.R;

public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout containerLayout;

    public FrameBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.containerLayout = frameLayout2;
    }

    public static FrameBinding bind(View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            // Both fields get the same object, so for an instance made by bind, containerLayout
            // and rootView are the same view.
            return new FrameBinding(frameLayout, frameLayout);
        }
        // A null view fails here with the message "rootView", since there is no id to name.
        throw new NullPointerException("rootView");
    }

    public static FrameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FrameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater does not attach; the view is added below when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.frame, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
