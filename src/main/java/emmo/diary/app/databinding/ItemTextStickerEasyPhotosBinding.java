/*
 * Inflates the text sticker item and returns its FrameLayout root with one TextView, held in the
 * field puzzle under the id R.id.puzzle. inflate optionally attaches the root and then calls bind.
 * bind returns a binding whose puzzle field is set, or throws a NullPointerException that names
 * the missing id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemTextStickerEasyPhotosBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView puzzle;

    private ItemTextStickerEasyPhotosBinding(@NonNull FrameLayout rootView, @NonNull TextView puzzle) {
        this.rootView = rootView;
        this.puzzle = puzzle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextStickerEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates detached, so the caller must add the returned root to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextStickerEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately below rather than by the inflater, so bind always receives
        // the layout root itself.
        View root = inflater.inflate(R.layout.item_text_sticker_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextStickerEasyPhotosBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A single lookup, so any break here means the puzzle view was not found under
            // rootView.
            id = R.id.puzzle;
            TextView puzzle = ViewBindings.findChildViewById(rootView, id);
            if (puzzle == null) {
                break missingId;
            }

            return new ItemTextStickerEasyPhotosBinding((FrameLayout) rootView, puzzle);
        }
        // getResourceName gives the readable package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
