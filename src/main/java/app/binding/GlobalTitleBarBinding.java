/*
 * Binds the global_title_bar layout: a GlobalEmmoBackground root with a LinearLayout container and
 * an EmmoTitleBar. bind looks up the container, then the title bar, and builds the holder only
 * when both exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class GlobalTitleBarBinding implements ViewBinding {
    public final GlobalEmmoBackground rootView;

    public final LinearLayout container;

    public final EmmoTitleBar titleBar;

    public GlobalTitleBarBinding(GlobalEmmoBackground rootView, LinearLayout container,
                                 EmmoTitleBar titleBar) {
        this.rootView = rootView;
        this.container = container;
        this.titleBar = titleBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GlobalTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GlobalTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot false returns the layout's own root, with layout params from the parent
        // when one is given; addView attaches it only on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.global_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GlobalTitleBarBinding bind(View rootView) {
        int id;
        // Either null breaks out with id set to that view's id, which the code after the block
        // reports by resource name.
        missingId: {
            id = R.id.linear_layout_view_21;
            LinearLayout container = ViewFinder.findView(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.emmo_title_bar_view;
            EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The root must be a GlobalEmmoBackground; the cast throws ClassCastException for any
            // other root class.
            return new GlobalTitleBarBinding((GlobalEmmoBackground) rootView, container, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
