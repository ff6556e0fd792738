/*
 * Holds the views of the background_frames layout under an EmmoBackground root, including a nested
 * binding for an included panel. Inflation goes through bind, which checks ten ids in a fixed
 * order. It builds the panel's binding from the view found under view_view as soon as that view is
 * found, and throws naming the first id that comes back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.background.EmmoBackground;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class BackgroundFramesBinding implements ViewBinding {
    public final EmmoBackground rootView;

    public final TextView titleText;

    /**
     * Built by IncludedPanelBinding.bind from the view under view_view, so its members come from
     * that sub-tree rather than from lookups in this class.
     */
    public final IncludedPanelBinding panel;

    public final FrameLayout firstFrame;

    public final FrameLayout secondFrame;

    public final TextView firstText;

    public final TextView secondText;

    public BackgroundFramesBinding(EmmoBackground rootView, TextView titleText,
                                   IncludedPanelBinding panel, FrameLayout firstFrame,
                                   FrameLayout secondFrame, TextView firstText,
                                   TextView secondText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.panel = panel;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BackgroundFramesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BackgroundFramesBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from the parent
        // without adding it; addView does the attaching only when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.background_frames, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BackgroundFramesBinding bind(View rootView) {
        int id;
        // Lookups run in source order and the first null ends the block with id set to that id,
        // which the thrown message then names; with several views missing, only the earliest is
        // reported.
        missingId: {
            id = R.id.text_view_view_4;
            TextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.image_view_view_3;
            ImageView iconImage = ViewFinder.findView(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.view_view;
            View panel = ViewFinder.findView(rootView, id);
            if (panel == null) {
                break missingId;
            }
            // The panel is bound right after it is found and before the later ids are checked, so
            // whatever IncludedPanelBinding.bind does with it happens even if a later lookup then
            // fails.
            IncludedPanelBinding bindingPanel = IncludedPanelBinding.bind(panel);
            id = R.id.frame_layout_view;
            FrameLayout firstFrame = ViewFinder.findView(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }
            id = R.id.linear_layout_view_2;
            LinearLayout container = ViewFinder.findView(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.frame_layout_view_2;
            FrameLayout secondFrame = ViewFinder.findView(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }
            id = R.id.text_view_view_2;
            TextView labelText = ViewFinder.findView(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.text_view_view_5;
            TextView firstText = ViewFinder.findView(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.text_view_view_6;
            TextView secondText = ViewFinder.findView(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.text_view_view_7;
            TextView thirdText = ViewFinder.findView(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            // The cast needs the root to be an EmmoBackground; otherwise it throws
            // ClassCastException here, after every lookup has passed.
            return new BackgroundFramesBinding((EmmoBackground) rootView, titleText, bindingPanel,
                                               firstFrame, secondFrame, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
