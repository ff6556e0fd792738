/*
 * Binds a layout whose FrameLayout root is itself the fragment container, exposed as
 * rvpFragmentContainer. inflate builds the tree and bind wraps it without looking up any children.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;

public final class RvpFragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rvpFragmentContainer;

    private RvpFragmentContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout rvpFragmentContainer) {
        this.rootView = rootView;
        this.rvpFragmentContainer = rvpFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvpFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvpFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false during inflation. The next step adds the view to parent only when asked.
        View root = inflater.inflate(R.layout.rvp_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvpFragmentContainerBinding bind(@NonNull View rootView) {
        // The explicit null check throws a NullPointerException with the parameter name before the
        // casts run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root itself, not a child, so rvpFragmentContainer and getRoot
        // return the same FrameLayout. A non-FrameLayout root throws ClassCastException here.
        FrameLayout rvpFragmentContainer = (FrameLayout) rootView;
        return new RvpFragmentContainerBinding((FrameLayout)rootView, rvpFragmentContainer);
    }
}
