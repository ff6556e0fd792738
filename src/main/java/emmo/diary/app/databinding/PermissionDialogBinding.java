/*
 * Binds the permission dialog layout: a LinearLayout root, also exposed as main, plus a cancel
 * text, a confirm text and a description text. inflate builds the tree and passes it to bind. bind
 * takes main straight from the root and then looks up the three text views in order, throwing a
 * NullPointerException naming the first one missing. Every field is final once construction
 * succeeds.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold08TextView;

public final class PermissionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same object as rootView, because bind assigns the root itself to it.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final MediumBold03TextView tvCancel;

    @NonNull
    public final MediumBold08TextView tvConfirm;

    @NonNull
    public final TextView tvDes;

    private PermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
            @NonNull MediumBold03TextView tvCancel, @NonNull MediumBold08TextView tvConfirm,
            @NonNull TextView tvDes) {
        this.rootView = rootView;
        this.main = main;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // main is the root itself, not a looked-up child. findChildViewById searches only the
            // root's children and their subtrees, so an ID on the root itself would not be found
            // that way. The cast runs before any lookup, so a non-LinearLayout root throws
            // ClassCastException right away.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.tv_cancel;
            // tvCancel and tvConfirm use two different custom text view classes. The layout must
            // declare each one with its matching class, or the assignment throws
            // ClassCastException.
            MediumBold03TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            MediumBold08TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as main, so both getters lead to
            // one view.
            return new PermissionDialogBinding((LinearLayout) rootView, main, tvCancel, tvConfirm, tvDes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
