/*
 * Binds the done/cancel bar layout, a LinearLayout holding two FrameLayout buttons. It is used on
 * its own through inflate or nested through bind from the crop screen binding. bind checks the
 * cancel button before the done button and stops at the first one that is missing.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class CropLayoutDoneCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnCancel;

  @NonNull
  public final FrameLayout btnDone;

  private CropLayoutDoneCancelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCancel, @NonNull FrameLayout btnDone) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropLayoutDoneCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropLayoutDoneCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, and only when the
    // flag is set.
    View root = inflater.inflate(R.layout.crop__layout_done_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropLayoutDoneCancelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the exception built after the block names exactly the
    // view that was not found. With both buttons absent, only btn_cancel is reported.
    missingId: {
      id = R.id.btn_cancel;
      FrameLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      FrameLayout btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind must receive this layout's root, not a
      // container around it or a child inside it.
      return new CropLayoutDoneCancelBinding((LinearLayout) rootView, btnCancel, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
