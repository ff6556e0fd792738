/*
 * Inflates the title background item and returns its RelativeLayout root with one child View,
 * item_title_bg_view, typed only as View. inflate optionally attaches and then calls bind. bind
 * returns a binding holding that view, or throws a NullPointerException naming the missing id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemTitleBgBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View itemTitleBgView;

    private ItemTitleBgBinding(@NonNull RelativeLayout rootView, @NonNull View itemTitleBgView) {
        this.rootView = rootView;
        this.itemTitleBgView = itemTitleBgView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTitleBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the addView below does so when requested.
        View root = inflater.inflate(R.layout.item_title_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTitleBgBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // There is one lookup, so a break can only mean item_title_bg_view is absent; any view
            // class is accepted because the field is a plain View.
            id = R.id.item_title_bg_view;
            View itemTitleBgView = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleBgView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
            return new ItemTitleBgBinding((RelativeLayout) rootView, itemTitleBgView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
