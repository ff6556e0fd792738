/*
 * Inflates the puzzle selector item layout and returns its ConstraintLayout root together with
 * typed references to the photo image and the type label. Both inflate overloads lead into bind,
 * which is the one place the child views are looked up. Callers that already hold an inflated view
 * can call bind directly. bind either returns a binding with both fields filled or throws, so the
 * public fields need no null checks.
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

public final class ItemPuzzleSelectorEasyPhotosBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final TextView tvType;

    private ItemPuzzleSelectorEasyPhotosBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ImageView ivPhoto, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPuzzleSelectorEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPuzzleSelectorEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets the inflater build layout params from parent when one is given;
        // attaching is a separate step below, so bind sees the same new root either way.
        View root = inflater.inflate(R.layout.item_puzzle_selector_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPuzzleSelectorEasyPhotosBinding bind(@NonNull View rootView) {
        // id records the lookup in progress, so after a break it names the view that was not
        // found; e.g. if iv_photo resolves but tv_type does not, id equals R.id.tv_type when the
        // block is left.
        int id;
        missingId:
        {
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

            return new ItemPuzzleSelectorEasyPhotosBinding((ConstraintLayout) rootView, ivPhoto,
                    tvType);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message
        // shows a readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
