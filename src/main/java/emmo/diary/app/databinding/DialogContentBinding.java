/*
 * Binds a two-button content dialog: a LinearLayout root with cancel and ok images plus title and
 * content text views. inflate creates the tree and passes it to bind. bind collects the four
 * children in order and reuses the root for llDialogContent, so a returned binding always has
 * every field set.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class DialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvCancel;

  @NonNull
  public final ImageView imvOk;

  /**
   * llDialogContent refers to the root, the same instance getRoot returns, not a separate child
   * container.
   */
  @NonNull
  public final LinearLayout llDialogContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvCancel,
      @NonNull ImageView imvOk, @NonNull LinearLayout llDialogContent, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imvCancel = imvCancel;
    this.imvOk = imvOk;
    this.llDialogContent = llDialogContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation takes layout params from the parent without attaching; attachment happens only
    // when the flag is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is imv_cancel, imv_ok, tv_content, tv_title, so with both images missing
      // only imv_cancel is reported.
      id = R.id.imv_cancel;
      ImageView imvCancel = ViewBindings.findChildViewById(rootView, id);
      if (imvCancel == null) {
        break missingId;
      }

      id = R.id.imv_ok;
      ImageView imvOk = ViewBindings.findChildViewById(rootView, id);
      if (imvOk == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below the
      // view it is given.
      LinearLayout llDialogContent = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast twice, once for the private field and once for llDialogContent; both
      // casts need a LinearLayout root.
      return new DialogContentBinding((LinearLayout) rootView, imvCancel, imvOk, llDialogContent,
          tvContent, tvTitle);
    }
    // The resource name built here is the only detail the exception carries about which child was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
