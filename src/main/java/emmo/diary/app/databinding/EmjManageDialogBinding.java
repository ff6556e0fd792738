/*
 * Exposes the views of the emj_manage_dialog layout: a cancel text, six action texts (delete,
 * download, edit, share, top, upload creation), an image, a LinearLayout for the upload action, a
 * name text, and the root itself as main. inflate loads the layout detached, attaches it only when
 * asked, and calls bind. bind resolves ten child ids in field order and breaks at the first null,
 * throwing a NullPointerException with that resource name. It then reuses the root for main
 * instead of searching for it.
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
import emmo.diary.app.view.MediumBold13TextView;

public final class EmjManageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cancel is the only MediumBold13TextView here; the other text entries are MediumBold03TextView,
   * and a type mismatch with the layout throws ClassCastException in bind.
   */
  @NonNull
  public final MediumBold13TextView emjManageBtnCancel;

  @NonNull
  public final MediumBold03TextView emjManageBtnDelete;

  @NonNull
  public final MediumBold03TextView emjManageBtnDownload;

  @NonNull
  public final MediumBold03TextView emjManageBtnEdit;

  @NonNull
  public final MediumBold03TextView emjManageBtnShare;

  @NonNull
  public final MediumBold03TextView emjManageBtnTop;

  /**
   * Kept apart from emjManageLlUploadCreation, so callers can reach this text and that
   * LinearLayout field on their own.
   */
  @NonNull
  public final MediumBold03TextView emjManageBtnUploadCreation;

  @NonNull
  public final ImageView emjManageImgEmj;

  @NonNull
  public final LinearLayout emjManageLlUploadCreation;

  @NonNull
  public final MediumBold03TextView emjManageTvName;

  /**
   * Refers to the same object as rootView, so getRoot() and main are interchangeable.
   */
  @NonNull
  public final LinearLayout main;

  private EmjManageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold13TextView emjManageBtnCancel,
      @NonNull MediumBold03TextView emjManageBtnDelete,
      @NonNull MediumBold03TextView emjManageBtnDownload,
      @NonNull MediumBold03TextView emjManageBtnEdit,
      @NonNull MediumBold03TextView emjManageBtnShare,
      @NonNull MediumBold03TextView emjManageBtnTop,
      @NonNull MediumBold03TextView emjManageBtnUploadCreation, @NonNull ImageView emjManageImgEmj,
      @NonNull LinearLayout emjManageLlUploadCreation,
      @NonNull MediumBold03TextView emjManageTvName, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.emjManageBtnCancel = emjManageBtnCancel;
    this.emjManageBtnDelete = emjManageBtnDelete;
    this.emjManageBtnDownload = emjManageBtnDownload;
    this.emjManageBtnEdit = emjManageBtnEdit;
    this.emjManageBtnShare = emjManageBtnShare;
    this.emjManageBtnTop = emjManageBtnTop;
    this.emjManageBtnUploadCreation = emjManageBtnUploadCreation;
    this.emjManageImgEmj = emjManageImgEmj;
    this.emjManageLlUploadCreation = emjManageLlUploadCreation;
    this.emjManageTvName = emjManageTvName;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmjManageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmjManageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout parameters; attaching is done through addView, so the
    // returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.emj_manage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmjManageDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // For example, if the edit and share views are both missing, the edit check breaks first and
      // the message names emj_manage_btn_edit.
      id = R.id.emj_manage_btn_cancel;
      MediumBold13TextView emjManageBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnCancel == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_delete;
      MediumBold03TextView emjManageBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnDelete == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_download;
      MediumBold03TextView emjManageBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnDownload == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_edit;
      MediumBold03TextView emjManageBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnEdit == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_share;
      MediumBold03TextView emjManageBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnShare == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_top;
      MediumBold03TextView emjManageBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnTop == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_upload_creation;
      MediumBold03TextView emjManageBtnUploadCreation = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnUploadCreation == null) {
        break missingId;
      }

      id = R.id.emj_manage_img_emj;
      ImageView emjManageImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjManageImgEmj == null) {
        break missingId;
      }

      id = R.id.emj_manage_ll_upload_creation;
      LinearLayout emjManageLlUploadCreation = ViewBindings.findChildViewById(rootView, id);
      if (emjManageLlUploadCreation == null) {
        break missingId;
      }

      id = R.id.emj_manage_tv_name;
      MediumBold03TextView emjManageTvName = ViewBindings.findChildViewById(rootView, id);
      if (emjManageTvName == null) {
        break missingId;
      }

      // main is the root itself rather than a child, so it is obtained by a cast and cannot cause
      // a missing-id error; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      // By now all ten looked-up children are non-null, and the root appears twice in the call,
      // once as rootView and once as main.
      return new EmjManageDialogBinding((LinearLayout) rootView, emjManageBtnCancel, emjManageBtnDelete, emjManageBtnDownload, emjManageBtnEdit, emjManageBtnShare, emjManageBtnTop, emjManageBtnUploadCreation, emjManageImgEmj, emjManageLlUploadCreation, emjManageTvName, main);
    }
    // Only a break reaches this line, leaving id set to the child whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
