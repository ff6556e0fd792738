/*
 * Binds the payment dialog layout: a ShadowLayout root containing a back image, a top
 * RelativeLayout and two ShadowLayout option panels. inflate produces the tree and calls bind.
 * bind looks up imv_back, rl_top, sl_alipay and sl_wx_pay in that order, and reuses the root for
 * slRoot. The first absent child aborts binding with NullPointerException naming it.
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

import com.lihang.ShadowLayout;

import emmo.diary.app.R;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ShadowLayout slAlipay;

  /**
   * slRoot holds the same ShadowLayout that getRoot returns, not a child of it.
   */
  @NonNull
  public final ShadowLayout slRoot;

  @NonNull
  public final ShadowLayout slWxPay;

  private DialogPayBinding(@NonNull ShadowLayout rootView, @NonNull ImageView imvBack,
      @NonNull RelativeLayout rlTop, @NonNull ShadowLayout slAlipay, @NonNull ShadowLayout slRoot,
      @NonNull ShadowLayout slWxPay) {
    this.rootView = rootView;
    this.imvBack = imvBack;
    this.rlTop = rlTop;
    this.slAlipay = slAlipay;
    this.slRoot = slRoot;
    this.slWxPay = slWxPay;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply its layout params, while attachToParent alone
    // decides whether addView runs.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imv_back;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // Both option panels are required; if sl_alipay is missing, sl_wx_pay is never checked.
      id = R.id.sl_alipay;
      ShadowLayout slAlipay = ViewBindings.findChildViewById(rootView, id);
      if (slAlipay == null) {
        break missingId;
      }

      // Taken from the root by cast because child lookup never matches the root itself. id still
      // holds sl_alipay here, but no break can follow this step.
      ShadowLayout slRoot = (ShadowLayout) rootView;

      // id is updated before the last lookup so a missing sl_wx_pay is reported by its own name.
      id = R.id.sl_wx_pay;
      ShadowLayout slWxPay = ViewBindings.findChildViewById(rootView, id);
      if (slWxPay == null) {
        break missingId;
      }

      // Both ShadowLayout arguments for the root and slRoot are the same object.
      return new DialogPayBinding((ShadowLayout) rootView, imvBack, rlTop, slAlipay, slRoot,
          slWxPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
