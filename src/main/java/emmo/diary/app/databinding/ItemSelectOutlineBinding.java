/*
 * Inflates the outline-selection item and returns its RelativeLayout root with one ImageView,
 * item_select_outline_img_emj. inflate reaches bind after optional attachment. bind throws a
 * NullPointerException naming the id if that image is absent and returns a filled binding
 * otherwise. Code that already has an inflated view can call bind directly and skip inflation.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemSelectOutlineBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView itemSelectOutlineImgEmj;

    private ItemSelectOutlineBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ImageView itemSelectOutlineImgEmj) {
        this.rootView = rootView;
        this.itemSelectOutlineImgEmj = itemSelectOutlineImgEmj;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectOutlineBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the addView below does that only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_select_outline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectOutlineBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break can only mean item_select_outline_img_emj was not found
        // under rootView.
        missingId:
        {
            id = R.id.item_select_outline_img_emj;
            ImageView itemSelectOutlineImgEmj = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectOutlineImgEmj == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout, otherwise this cast throws
            // ClassCastException.
            return new ItemSelectOutlineBinding((RelativeLayout) rootView, itemSelectOutlineImgEmj);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
