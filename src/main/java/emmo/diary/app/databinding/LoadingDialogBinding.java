/*
 * Binds the loading dialog layout, exposing its RelativeLayout root and the single text view
 * tvHint. inflate builds the tree and passes it to bind, and bind can also wrap a tree that
 * already exists. A missing tvHint makes bind throw instead of returning a partial binding.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvHint;

    private LoadingDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false so the parent only lends layout params. Adding the view is
        // done explicitly below, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_hint;
            // findChildViewById is generic, so assigning its result to TextView is an unchecked
            // cast. A view of another type carrying this ID fails here with ClassCastException,
            // and a null result jumps to the throw below.
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            return new LoadingDialogBinding((RelativeLayout) rootView, tvHint);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
