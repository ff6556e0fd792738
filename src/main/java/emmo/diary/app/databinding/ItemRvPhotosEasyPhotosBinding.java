/*
 * Inflates the photo grid item and exposes its ConstraintLayout root with five child views: the
 * PressedImageView photo, a play icon, a selector text, a type text and a plain selector View.
 * inflate optionally attaches the root to the parent and then calls bind. bind looks the five
 * views up in declaration order and stops at the first absent one. The binding is built only after
 * all five lookups succeed, so any instance a caller receives has non-null fields.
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
import emmo.diary.app.view.galretec.ui.widget.PressedImageView;

public final class ItemRvPhotosEasyPhotosBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PressedImageView ivPhoto;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvSelector;

    @NonNull
    public final TextView tvType;

    /**
     * Typed as plain View, so the layout may declare v_selector with any view class.
     */
    @NonNull
    public final View vSelector;

    private ItemRvPhotosEasyPhotosBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull PressedImageView ivPhoto, @NonNull ImageView ivPlay, @NonNull TextView tvSelector,
                                          @NonNull TextView tvType, @NonNull View vSelector) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.ivPlay = ivPlay;
        this.tvSelector = tvSelector;
        this.tvType = tvType;
        this.vSelector = vSelector;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvPhotosEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRvPhotosEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand keeps parent-derived layout
        // params while leaving attachment to the attachToParent flag.
        View root = inflater.inflate(R.layout.item_rv_photos_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvPhotosEasyPhotosBinding bind(@NonNull View rootView) {
        // With five lookups, the message points at the first absent view in lookup order; e.g. if
        // both tv_selector and v_selector are missing, id stops at R.id.tv_selector and v_selector
        // is never checked.
        int id;
        missingId:
        {
            id = R.id.iv_photo;
            // The assignment casts the result to PressedImageView, so iv_photo in the layout must
            // be that class or a subclass.
            PressedImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.tv_selector;
            TextView tvSelector = ViewBindings.findChildViewById(rootView, id);
            if (tvSelector == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.v_selector;
            View vSelector = ViewBindings.findChildViewById(rootView, id);
            if (vSelector == null) {
                break missingId;
            }

            // Every local here passed its null check, and the root must be a ConstraintLayout for
            // the cast to hold.
            return new ItemRvPhotosEasyPhotosBinding((ConstraintLayout) rootView, ivPhoto, ivPlay,
                    tvSelector, tvType, vSelector);
        }
        // id names the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
