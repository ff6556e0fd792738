package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.RecordButton;
import emmo.diary.app.view.RecordingStateView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * Typed view references for the record panel layout, whose root is a ThemeShadowLayout.
 */
public final class RecordPanelBinding implements ViewBinding {
    @NonNull
    public final ThemeShadowLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecordButton recordButton;

    @NonNull
    public final RecordingStateView recordingState;

    @NonNull
    public final EmmoTextView labelView;

    @NonNull
    public final EmmoTextView subLabel;

    public RecordPanelBinding(@NonNull ThemeShadowLayout rootView, @NonNull ImageView iconView,
            @NonNull RecordButton recordButton, @NonNull RecordingStateView recordingState,
            @NonNull EmmoTextView labelView, @NonNull EmmoTextView subLabel) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.recordButton = recordButton;
        this.recordingState = recordingState;
        this.labelView = labelView;
        this.subLabel = subLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the layout root bind expects. Attaching, if
        // asked for, happens afterwards.
        View root = inflater.inflate(2131558852, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordPanelBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched, so the exception below names the first view that
        // was not found.
        missingId: {
            id = 2131362768;
            ImageView iconView = (ImageView) ViewFinder.findChildView(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363557;
            RecordButton recordButton = (RecordButton) ViewFinder.findChildView(rootView, id);
            if (recordButton == null) {
                break missingId;
            }

            id = 2131363558;
            RecordingStateView recordingState = (RecordingStateView) ViewFinder.findChildView(rootView, id);
            if (recordingState == null) {
                break missingId;
            }

            // The root cast runs after the first three lookups. A missing iconView, button or state
            // view is therefore reported as missing before a wrong root type raises
            // ClassCastException.
            ThemeShadowLayout root = (ThemeShadowLayout) rootView;

            id = 2131363949;
            EmmoTextView labelView = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = 2131364002;
            EmmoTextView subLabel = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (subLabel == null) {
                break missingId;
            }

            return new RecordPanelBinding(root, iconView, recordButton, recordingState, labelView,
                    subLabel);
        }
        // Only reached by break. bind either returns a complete binding or throws; it never
        // returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
