/*
 * Wraps the activity_emj_detail layout in a typed holder, so the detail screen's code can use its
 * thirty views, including several custom view types, without its own lookups. Either inflate
 * builds the tree and passes the root to bind. bind resolves every id in a fixed order, each one
 * searched below the root, and calls the private constructor only after all of them are found. The
 * first missing id stops the lookups and is reported through a NullPointerException carrying its
 * resource name, so a partly filled holder is never returned. The holder keeps references into a
 * single view tree, and each field is final and non-null for its whole life.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.library.view.cptr.PtrClassicFrameLayout;
import emmo.diary.app.R;
import emmo.diary.app.dialog.BeautyContentDialog;
import emmo.diary.app.view.KeyboardListenerView;
import emmo.diary.app.view.MediumBold06EditText;
import emmo.diary.app.view.MediumBold06TextView;
import emmo.diary.app.view.MediumBold08EditText;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.likeanim.LikeButtonView;

public final class ActivityEmjDetailBinding implements ViewBinding {
  /**
   * The layout's root view. It is kept private and exposed through getRoot for ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Although its type is named like a dialog, it is found through findChildViewById, so it must be
   * a View placed inside this layout rather than a separate window.
   */
  @NonNull
  public final BeautyContentDialog dvBind;

  @NonNull
  public final ImageView emjDetailBtnCommentComfirmCancel;

  @NonNull
  public final ImageView emjDetailBtnCommentComfirmDelete;

  @NonNull
  public final ImageView emjDetailBtnEmjComfirmCancel;

  @NonNull
  public final ImageView emjDetailBtnEmjComfirmDelete;

  @NonNull
  public final ImageView emjDetailBtnMenu;

  @NonNull
  public final ImageView emjDetailBtnReportCancel;

  @NonNull
  public final ImageView emjDetailBtnReportConfirm;

  /**
   * A custom text view type from the app. Code that reads or sets this field works with that
   * subclass, not with a plain TextView.
   */
  @NonNull
  public final MediumBold06TextView emjDetailBtnSend;

  @NonNull
  public final MediumBold06EditText emjDetailEtComment;

  @NonNull
  public final MediumBold08EditText emjDetailEtReport;

  @NonNull
  public final ImageView emjDetailImgError;

  @NonNull
  public final LikeButtonView emjDetailImgPraise;

  /**
   * Typed as the app's KeyboardListenerView, so any keyboard-related callbacks that class offers
   * can be reached through this field without a cast.
   */
  @NonNull
  public final KeyboardListenerView emjDetailKlContent;

  @NonNull
  public final LinearLayout emjDetailLlAb;

  @NonNull
  public final LinearLayout emjDetailLlBottom;

  @NonNull
  public final LinearLayout emjDetailLlComment;

  @NonNull
  public final LinearLayout emjDetailLlCommentBlock;

  @NonNull
  public final LinearLayout emjDetailLlCommentDelete;

  @NonNull
  public final LinearLayout emjDetailLlCommentDeleteBlock;

  @NonNull
  public final LinearLayout emjDetailLlDownload;

  @NonNull
  public final LinearLayout emjDetailLlEmjDelete;

  @NonNull
  public final LinearLayout emjDetailLlEmjDeleteBlock;

  @NonNull
  public final LinearLayout emjDetailLlPrise;

  @NonNull
  public final LinearLayout emjDetailLlReport;

  @NonNull
  public final LinearLayout emjDetailLlReportBlock;

  /**
   * Only the RecyclerView is bound here. Its adapter and layout manager must be set by the caller
   * before it shows any rows.
   */
  @NonNull
  public final RecyclerView emjDetailRvComment;

  @NonNull
  public final TextView emjDetailTvPraiseCnt;

  /**
   * A view type from the app's library package, bound like any other child. Callers use its own
   * methods through this field.
   */
  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Parameters follow the same order as the bind lookups and the return statement that calls this
   * constructor. Adding a view means updating the field, the parameter list, the assignment and
   * that call together.
   */
  private ActivityEmjDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull BeautyContentDialog dvBind, @NonNull ImageView emjDetailBtnCommentComfirmCancel,
      @NonNull ImageView emjDetailBtnCommentComfirmDelete,
      @NonNull ImageView emjDetailBtnEmjComfirmCancel,
      @NonNull ImageView emjDetailBtnEmjComfirmDelete, @NonNull ImageView emjDetailBtnMenu,
      @NonNull ImageView emjDetailBtnReportCancel, @NonNull ImageView emjDetailBtnReportConfirm,
      @NonNull MediumBold06TextView emjDetailBtnSend,
      @NonNull MediumBold06EditText emjDetailEtComment,
      @NonNull MediumBold08EditText emjDetailEtReport, @NonNull ImageView emjDetailImgError,
      @NonNull LikeButtonView emjDetailImgPraise, @NonNull KeyboardListenerView emjDetailKlContent,
      @NonNull LinearLayout emjDetailLlAb, @NonNull LinearLayout emjDetailLlBottom,
      @NonNull LinearLayout emjDetailLlComment, @NonNull LinearLayout emjDetailLlCommentBlock,
      @NonNull LinearLayout emjDetailLlCommentDelete,
      @NonNull LinearLayout emjDetailLlCommentDeleteBlock,
      @NonNull LinearLayout emjDetailLlDownload, @NonNull LinearLayout emjDetailLlEmjDelete,
      @NonNull LinearLayout emjDetailLlEmjDeleteBlock, @NonNull LinearLayout emjDetailLlPrise,
      @NonNull LinearLayout emjDetailLlReport, @NonNull LinearLayout emjDetailLlReportBlock,
      @NonNull RecyclerView emjDetailRvComment, @NonNull TextView emjDetailTvPraiseCnt,
      @NonNull PtrClassicFrameLayout ptrFrameLayout, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dvBind = dvBind;
    this.emjDetailBtnCommentComfirmCancel = emjDetailBtnCommentComfirmCancel;
    this.emjDetailBtnCommentComfirmDelete = emjDetailBtnCommentComfirmDelete;
    this.emjDetailBtnEmjComfirmCancel = emjDetailBtnEmjComfirmCancel;
    this.emjDetailBtnEmjComfirmDelete = emjDetailBtnEmjComfirmDelete;
    this.emjDetailBtnMenu = emjDetailBtnMenu;
    this.emjDetailBtnReportCancel = emjDetailBtnReportCancel;
    this.emjDetailBtnReportConfirm = emjDetailBtnReportConfirm;
    this.emjDetailBtnSend = emjDetailBtnSend;
    this.emjDetailEtComment = emjDetailEtComment;
    this.emjDetailEtReport = emjDetailEtReport;
    this.emjDetailImgError = emjDetailImgError;
    this.emjDetailImgPraise = emjDetailImgPraise;
    this.emjDetailKlContent = emjDetailKlContent;
    this.emjDetailLlAb = emjDetailLlAb;
    this.emjDetailLlBottom = emjDetailLlBottom;
    this.emjDetailLlComment = emjDetailLlComment;
    this.emjDetailLlCommentBlock = emjDetailLlCommentBlock;
    this.emjDetailLlCommentDelete = emjDetailLlCommentDelete;
    this.emjDetailLlCommentDeleteBlock = emjDetailLlCommentDeleteBlock;
    this.emjDetailLlDownload = emjDetailLlDownload;
    this.emjDetailLlEmjDelete = emjDetailLlEmjDelete;
    this.emjDetailLlEmjDeleteBlock = emjDetailLlEmjDeleteBlock;
    this.emjDetailLlPrise = emjDetailLlPrise;
    this.emjDetailLlReport = emjDetailLlReport;
    this.emjDetailLlReportBlock = emjDetailLlReportBlock;
    this.emjDetailRvComment = emjDetailRvComment;
    this.emjDetailTvPraiseCnt = emjDetailTvPraiseCnt;
    this.ptrFrameLayout = ptrFrameLayout;
    this.themeBackground = themeBackground;
  }

  /**
   * Returns the same instance on every call. Callers must not replace it, because every field
   * points into this tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching. The caller is left to place getRoot on
   * screen.
   */
  @NonNull
  public static ActivityEmjDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmjDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent, when given, to build fitting layout
    // params for the root. The actual attach is done below.
    View root = inflater.inflate(R.layout.activity_emj_detail, parent, false);
    // attachToParent true with a null parent would throw when addView is called, so that pairing
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing-view failure can leave the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any root, so it can also wrap a tree inflated elsewhere, as long as that tree holds
   * every id below and its root is a RelativeLayout.
   */
  @NonNull
  public static ActivityEmjDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Every lookup sets id before searching, so id always names the view being checked when a
      // break leaves the block.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The generic findChildViewById infers its return type from this variable. A view with this
      // id but of another class would fail with a ClassCastException rather than return null.
      id = R.id.dv_bind;
      BeautyContentDialog dvBind = ViewBindings.findChildViewById(rootView, id);
      if (dvBind == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_comment_comfirm_cancel;
      ImageView emjDetailBtnCommentComfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnCommentComfirmCancel == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_comment_comfirm_delete;
      ImageView emjDetailBtnCommentComfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnCommentComfirmDelete == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_emj_comfirm_cancel;
      ImageView emjDetailBtnEmjComfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnEmjComfirmCancel == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_emj_comfirm_delete;
      ImageView emjDetailBtnEmjComfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnEmjComfirmDelete == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_menu;
      ImageView emjDetailBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnMenu == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_report_cancel;
      ImageView emjDetailBtnReportCancel = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnReportCancel == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_report_confirm;
      ImageView emjDetailBtnReportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnReportConfirm == null) {
        break missingId;
      }

      id = R.id.emj_detail_btn_send;
      MediumBold06TextView emjDetailBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailBtnSend == null) {
        break missingId;
      }

      id = R.id.emj_detail_et_comment;
      MediumBold06EditText emjDetailEtComment = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailEtComment == null) {
        break missingId;
      }

      id = R.id.emj_detail_et_report;
      MediumBold08EditText emjDetailEtReport = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailEtReport == null) {
        break missingId;
      }

      id = R.id.emj_detail_img_error;
      ImageView emjDetailImgError = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailImgError == null) {
        break missingId;
      }

      // A like-animation view from the app's own package. Only its presence under this id is
      // checked here.
      id = R.id.emj_detail_img_praise;
      LikeButtonView emjDetailImgPraise = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailImgPraise == null) {
        break missingId;
      }

      id = R.id.emj_detail_kl_content;
      KeyboardListenerView emjDetailKlContent = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailKlContent == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_ab;
      LinearLayout emjDetailLlAb = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlAb == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_bottom;
      LinearLayout emjDetailLlBottom = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlBottom == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_comment;
      LinearLayout emjDetailLlComment = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlComment == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_comment_block;
      LinearLayout emjDetailLlCommentBlock = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlCommentBlock == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_comment_delete;
      LinearLayout emjDetailLlCommentDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlCommentDelete == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_comment_delete_block;
      LinearLayout emjDetailLlCommentDeleteBlock = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlCommentDeleteBlock == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_download;
      LinearLayout emjDetailLlDownload = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlDownload == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_emj_delete;
      LinearLayout emjDetailLlEmjDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlEmjDelete == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_emj_delete_block;
      LinearLayout emjDetailLlEmjDeleteBlock = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlEmjDeleteBlock == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_prise;
      LinearLayout emjDetailLlPrise = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlPrise == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_report;
      LinearLayout emjDetailLlReport = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlReport == null) {
        break missingId;
      }

      id = R.id.emj_detail_ll_report_block;
      LinearLayout emjDetailLlReportBlock = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailLlReportBlock == null) {
        break missingId;
      }

      id = R.id.emj_detail_rv_comment;
      RecyclerView emjDetailRvComment = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailRvComment == null) {
        break missingId;
      }

      id = R.id.emj_detail_tv_praise_cnt;
      TextView emjDetailTvPraiseCnt = ViewBindings.findChildViewById(rootView, id);
      if (emjDetailTvPraiseCnt == null) {
        break missingId;
      }

      // Found the same way as the app's own views. Its type must match this declaration for the
      // implicit cast to succeed.
      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // The last required lookup. If it succeeds, all thirty children have been found.
      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The only path that returns a binding. The cast to RelativeLayout throws ClassCastException
      // if the layout's root is another type, even when every child was found.
      return new ActivityEmjDetailBinding((RelativeLayout) rootView, btnBack, dvBind,
          emjDetailBtnCommentComfirmCancel, emjDetailBtnCommentComfirmDelete,
          emjDetailBtnEmjComfirmCancel, emjDetailBtnEmjComfirmDelete, emjDetailBtnMenu,
          emjDetailBtnReportCancel, emjDetailBtnReportConfirm, emjDetailBtnSend, emjDetailEtComment,
          emjDetailEtReport, emjDetailImgError, emjDetailImgPraise, emjDetailKlContent,
          emjDetailLlAb, emjDetailLlBottom, emjDetailLlComment, emjDetailLlCommentBlock,
          emjDetailLlCommentDelete, emjDetailLlCommentDeleteBlock, emjDetailLlDownload,
          emjDetailLlEmjDelete, emjDetailLlEmjDeleteBlock, emjDetailLlPrise, emjDetailLlReport,
          emjDetailLlReportBlock, emjDetailRvComment, emjDetailTvPraiseCnt, ptrFrameLayout,
          themeBackground);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, so a caller sees a missing view as a fatal
    // error at bind time rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
