/*
 * Inflates the sticker section title item and returns its FrameLayout root with one
 * MediumBold13TextView, tv_title. Both inflate overloads end in bind. bind either returns a
 * binding with tvTitle set or throws a NullPointerException naming tv_title. A view inflated
 * elsewhere can be passed straight to bind.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold13TextView;

public final class ItemStickerTitleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MediumBold13TextView tvTitle;

    private ItemStickerTitleBinding(@NonNull FrameLayout rootView,
                                    @NonNull MediumBold13TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStickerTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the flag below, while a non-null parent still lets the inflater
        // build matching layout params.
        View root = inflater.inflate(R.layout.item_sticker_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // There is one lookup, so a break always means tv_title is absent; a view under that
            // id of another class fails at the assignment with ClassCastException.
            id = R.id.tv_title;
            MediumBold13TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout for the cast to hold.
            return new ItemStickerTitleBinding((FrameLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
