/*
 * Binds the image_text_row2 layout, a LinearLayout row with a required icon and a required
 * EmmoTextView, and keeps both along with the root. bind checks the icon, then the text, and
 * throws naming whichever is missing first; inflate only inflates, optionally attaches and calls
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class ImageTextRowBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up under R.id.image_view_view_49, while text uses R.id.text_view_view_20;
     * SpacedRowBinding binds the same two ids as its secondIcon and text.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final EmmoTextView text;

    public ImageTextRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull EmmoTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true requires a non-null parent, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.image_text_row2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextRowBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.image_view_view_49;
            ImageView icon = ViewFinder.find(rootView, id);
            if (icon != null) {
                id = R.id.text_view_view_20;
                EmmoTextView text = ViewFinder.find(rootView, id);
                if (text != null) {
                    return new ImageTextRowBinding2((LinearLayout) rootView, icon, text);
                }
                // Jumps to the throw while id still holds the text view's id, so the message names
                // R.id.text_view_view_20.
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
