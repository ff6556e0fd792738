/*
 * Binds the frame_text6 layout: a FrameLayout root with an icon and three EmmoTextViews, which
 * bind looks up in turn and the binding exposes as final fields. A missing child aborts binding
 * with a NullPointerException naming it, and a root that is not a FrameLayout fails at the final
 * cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class FrameTextBinding6 implements ViewBinding {

    public final EmmoTextView detailText;

    public final ImageView icon;

    public final FrameLayout rootFrame;

    public final EmmoTextView subtitleText;

    public final EmmoTextView titleText;

    /**
     * Arguments follow bind's lookup order: the root, then the icon, then the title, subtitle and
     * detail text.
     */
    public FrameTextBinding6(FrameLayout rootFrame, ImageView icon, EmmoTextView titleText, EmmoTextView subtitleText, EmmoTextView detailText) {
        this.rootFrame = rootFrame;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootFrame;
    }

    public static FrameTextBinding6 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameTextBinding6 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the layout's own FrameLayout; attachToParent
        // true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.frame_text6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameTextBinding6 bind(View rootView) {
        // i follows the lookup sequence of icon, title, subtitle and detail. For example, if the
        // subtitle is absent, i ends at R.id.emmo_text_view_view_17 and the detail lookup never
        // runs.
        int i = R.id.image_view_view_9;
        ImageView icon = (ImageView) ViewFinder.find(rootView, R.id.image_view_view_9);
        if (icon != null) {
            i = R.id.text_view_view_11;
            EmmoTextView titleText = (EmmoTextView) ViewFinder.find(rootView, R.id.text_view_view_11);
            if (titleText != null) {
                i = R.id.emmo_text_view_view_17;
                EmmoTextView subtitleText = (EmmoTextView) ViewFinder.find(rootView, R.id.emmo_text_view_view_17);
                if (subtitleText != null) {
                    i = R.id.text_view_view;
                    EmmoTextView detailText = (EmmoTextView) ViewFinder.find(rootView, R.id.text_view_view);
                    if (detailText != null) {
                        return new FrameTextBinding6((FrameLayout) rootView, icon, titleText, subtitleText, detailText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
