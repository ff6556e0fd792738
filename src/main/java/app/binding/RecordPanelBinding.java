/*
 * Binds the record_panel layout, whose root is a ThemeShadowLayout, to an icon, a RecordButton, a
 * RecordingStateView and two EmmoTextView labels. bind looks up the five children in a fixed order
 * and casts the root between the third and fourth lookups. It reports the first missing child by
 * resource name. The inflate overloads build the tree and leave every lookup to bind.
 */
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
import emmo.diary.app.R;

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

    /**
     * Takes the root already typed as ThemeShadowLayout, so a binding built here never holds any
     * other root class.
     */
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
        // The parent is used only for layout parameters; the root is attached below when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.record_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordPanelBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so whichever break fires, the message below
        // names that view.
        int id;
        missingId: {
            id = R.id.image_view_view_73;
            ImageView iconView = (ImageView) ViewFinder.findChildView(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.record_button_view;
            RecordButton recordButton = (RecordButton) ViewFinder.findChildView(rootView, id);
            if (recordButton == null) {
                break missingId;
            }

            id = R.id.recording_state_view_view;
            // RecordingStateView is cast like the others, so a view of a different class under
            // this id raises ClassCastException rather than the missing-view error.
            RecordingStateView recordingState = (RecordingStateView) ViewFinder.findChildView(rootView, id);
            if (recordingState == null) {
                break missingId;
            }

            // The root cast runs after the first three lookups. A missing iconView, button or state
            // view is therefore reported as missing before a wrong root type raises
            // ClassCastException.
            ThemeShadowLayout root = (ThemeShadowLayout) rootView;

            // Only reached once the root cast has succeeded. With both labels missing, the error
            // names emmo_text_view_view_49, because it is checked before emmo_text_view_view_2.
            id = R.id.emmo_text_view_view_49;
            EmmoTextView labelView = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_2;
            EmmoTextView subLabel = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (subLabel == null) {
                break missingId;
            }

            // Passes the local that was already cast, so rootView is not cast a second time here.
            return new RecordPanelBinding(root, iconView, recordButton, recordingState, labelView,
                    subLabel);
        }
        // Example: if the record button is found but recording_state_view_view is not, id holds
        // that id when the break fires, and the root cast and both label lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
