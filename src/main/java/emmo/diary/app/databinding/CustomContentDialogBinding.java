/*
 * Gives typed access to a content dialog layout: cancel and confirm image buttons, an inner
 * LinearLayout with id main, and title and content text views. inflate always routes into bind,
 * which searches for the five views in a fixed order. bind either returns a complete binding or
 * throws for the first view it cannot find, so every field of a returned instance is non-null.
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
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold06TextView;

public final class CustomContentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvCancel;

  @NonNull
  public final ImageView imvConfirm;

  /**
   * Unlike the dialog bindings that reuse the root for their layout field, main is a separate view
   * found by id below the root.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final MediumBold03TextView tvContent;

  @NonNull
  public final MediumBold06TextView tvTitle;

  private CustomContentDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvCancel,
      @NonNull ImageView imvConfirm, @NonNull LinearLayout main,
      @NonNull MediumBold03TextView tvContent, @NonNull MediumBold06TextView tvTitle) {
    this.rootView = rootView;
    this.imvCancel = imvCancel;
    this.imvConfirm = imvConfirm;
    this.main = main;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the parent's layout params apply. The
    // optional addView call then honours attachToParent; it needs a non-null parent when the flag
    // is true.
    View root = inflater.inflate(R.layout.custom_content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imv_cancel, imv_confirm, main, tv_content, tv_title. If tv_content and tv_title
    // are both missing, the message names tv_content, because the search stops at the first
    // failure.
    missingId: {
      id = R.id.imv_cancel;
      ImageView imvCancel = ViewBindings.findChildViewById(rootView, id);
      if (imvCancel == null) {
        break missingId;
      }

      id = R.id.imv_confirm;
      ImageView imvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imvConfirm == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MediumBold03TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBold06TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new CustomContentDialogBinding((LinearLayout) rootView, imvCancel, imvConfirm, main,
          tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
