/*
 * Binds the month background selection dialog layout, exposing a LinearLayout root and one
 * RecyclerView, monthBgSelectRvBg. inflate builds the tree and passes it to bind, and bind may
 * also be called on an existing tree. Both fields are final and non-null once construction
 * succeeds.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class MonthBgSelectDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView monthBgSelectRvBg;

    private MonthBgSelectDialogBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView monthBgSelectRvBg) {
        this.rootView = rootView;
        this.monthBgSelectRvBg = monthBgSelectRvBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthBgSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonthBgSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false still uses parent for layout params. The optional attach
        // happens in the next step and throws a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.month_bg_select_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonthBgSelectDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.month_bg_select_rv_bg;
            // A null result means no descendant has this ID. Because the assignment casts through
            // a generic return, a non-RecyclerView with the ID fails here with ClassCastException.
            RecyclerView monthBgSelectRvBg = ViewBindings.findChildViewById(rootView, id);
            if (monthBgSelectRvBg == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top view is another type throws
            // ClassCastException.
            return new MonthBgSelectDialogBinding((LinearLayout) rootView, monthBgSelectRvBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the resource name rather than the raw integer, which makes the
        // missing view easy to find.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
