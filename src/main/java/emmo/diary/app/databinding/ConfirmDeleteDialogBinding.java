/*
 * Binds confirm_delete_dialog, a LinearLayout with two ImageView buttons for cancel and delete and
 * an inner LinearLayout with id main. inflate produces the unattached root, and bind resolves the
 * three ids, either returning a binding with all fields set or throwing.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ConfirmDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confirmDeleteBtnCancel;

  @NonNull
  public final ImageView confirmDeleteBtnDelete;

  @NonNull
  public final LinearLayout main;

  private ConfirmDeleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView confirmDeleteBtnCancel, @NonNull ImageView confirmDeleteBtnDelete,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.confirmDeleteBtnCancel = confirmDeleteBtnCancel;
    this.confirmDeleteBtnDelete = confirmDeleteBtnDelete;
    this.main = main;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the returned view is
    // the layout root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_delete_btn_cancel;
      ImageView confirmDeleteBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteBtnCancel == null) {
        break missingId;
      }

      id = R.id.confirm_delete_btn_delete;
      ImageView confirmDeleteBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteBtnDelete == null) {
        break missingId;
      }

      // main is searched among the root's children, so it is a LinearLayout below the root, not
      // the root itself, even though both are LinearLayouts.
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // Only reached when cancel, delete and main were all found. The cast requires the root to be
      // a LinearLayout, and a missing view instead reaches the throw below with its name.
      return new ConfirmDeleteDialogBinding((LinearLayout) rootView, confirmDeleteBtnCancel,
          confirmDeleteBtnDelete, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
