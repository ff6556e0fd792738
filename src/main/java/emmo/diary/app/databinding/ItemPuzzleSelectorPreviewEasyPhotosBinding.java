/*
 * Inflates the preview variant of the puzzle selector item and returns its ConstraintLayout root
 * plus typed references to the delete icon, the photo and the type label. Construction goes
 * through inflate and then bind, or straight to bind for a view inflated elsewhere; the private
 * constructor is reached only from bind. The three lookups run in the order delete, photo, type,
 * and the first one that fails stops the rest.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemPuzzleSelectorPreviewEasyPhotosBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final TextView tvType;

    private ItemPuzzleSelectorPreviewEasyPhotosBinding(@NonNull ConstraintLayout rootView,
                                                       @NonNull ImageView ivDelete, @NonNull ImageView ivPhoto, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivPhoto = ivPhoto;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPuzzleSelectorPreviewEasyPhotosBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPuzzleSelectorPreviewEasyPhotosBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the optional addView below is the one step
        // that decides whether root joins parent; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_puzzle_selector_preview_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPuzzleSelectorPreviewEasyPhotosBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up; on a break it is the missing one, so with
        // iv_delete found but iv_photo absent the message names iv_photo.
        int id;
        missingId:
        {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout; another root type fails
            // here with ClassCastException rather than with the missing-view message.
            return new ItemPuzzleSelectorPreviewEasyPhotosBinding((ConstraintLayout) rootView,
                    ivDelete, ivPhoto, tvType);
        }
        // Reached only through a break, so id holds a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
