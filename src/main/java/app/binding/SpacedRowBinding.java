/*
 * Binds the spaced_row layout: a LinearLayout root holding a Space, two icons, a divider View and
 * an EmmoTextView, all five required and stored. bind looks them up in that order and throws
 * naming the first one missing. inflate only inflates, optionally attaches and delegates to bind,
 * so both entry points share the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class SpacedRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Space space;

    /**
     * Filled from R.id.image_view_view_80; secondIcon comes from R.id.image_view_view_49.
     */
    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    /**
     * Filled from R.id.line, looked up as a plain View.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final EmmoTextView text;

    public SpacedRowBinding(@NonNull LinearLayout rootView, @NonNull Space space,
            @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull View divider,
            @NonNull EmmoTextView text) {
        this.rootView = rootView;
        this.space = space;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.divider = divider;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SpacedRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpacedRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true with a null parent fails at addView; with false, the parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.spaced_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpacedRowBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.space;
            Space space = ViewFinder.find(rootView, id);
            if (space != null) {
                // icon and image are both ImageViews, so swapping them in the constructor call
                // would still compile but would put each view in the other's field.
                id = R.id.image_view_view_80;
                ImageView icon = ViewFinder.find(rootView, id);
                if (icon != null) {
                    id = R.id.image_view_view_49;
                    ImageView image = ViewFinder.find(rootView, id);
                    if (image != null) {
                        id = R.id.line;
                        View line = ViewFinder.find(rootView, id);
                        if (line != null) {
                            id = R.id.text_view_view_20;
                            EmmoTextView text = ViewFinder.find(rootView, id);
                            if (text != null) {
                                // Constructor arguments follow the field order: space, firstIcon,
                                // secondIcon, divider, text.
                                return new SpacedRowBinding((LinearLayout) rootView, space, icon, image, line, text);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // id holds the id of the first lookup that returned null, e.g. R.id.line when the space
        // and both icons were found but the divider was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
