/*
 * Binds the emj_desc_dialog layout, whose root is itself the single text view, so the root and
 * emjDescTvDesc are the same MediumBold03TextView object. No child lookup takes place; bind only
 * checks for null and casts.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;

public final class EmjDescDialogBinding implements ViewBinding {
  @NonNull
  private final MediumBold03TextView rootView;

  @NonNull
  public final MediumBold03TextView emjDescTvDesc;

  private EmjDescDialogBinding(@NonNull MediumBold03TextView rootView,
      @NonNull MediumBold03TextView emjDescTvDesc) {
    this.rootView = rootView;
    this.emjDescTvDesc = emjDescTvDesc;
  }

  @Override
  @NonNull
  public MediumBold03TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmjDescDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmjDescDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emj_desc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmjDescDialogBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only named failure is this NullPointerException
    // carrying "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The description view is the root, so a layout whose root is not a MediumBold03TextView fails
    // here with ClassCastException.
    MediumBold03TextView emjDescTvDesc = (MediumBold03TextView) rootView;

    return new EmjDescDialogBinding((MediumBold03TextView) rootView, emjDescTvDesc);
  }
}
