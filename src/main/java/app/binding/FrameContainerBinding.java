/*
 * Binds a layout whose FrameLayout root must contain two LinearLayout children, with ids
 * titleContainer and navContainer. bind checks that both exist and throws naming the first one
 * absent. The binding itself exposes only the root frame, which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {

    public final FrameLayout rootFrame;

    public FrameContainerBinding(
            FrameLayout rootFrame
    ) {
        this.rootFrame = rootFrame;
    }

    /**
     * Checks titleContainer first and navContainer second; if both are missing the message names
     * titleContainer, because the block is left at the first null.
     */
    public static FrameContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.titleContainer;
            LinearLayout titleContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.navContainer;
            LinearLayout navContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (navContainer == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new FrameContainerBinding((FrameLayout) rootView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the view is added to viewGroup, which must then be non-null.
     */
    public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.frame_container;
        // Passing false keeps the inflated frame as the return value even when a parent is given.
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return rootFrame;
    }
}
