/*
 * Binds comment_action_menu, a LinearLayout with copy, delete and report MediumBold06TextView
 * entries and two LinearLayout groups, ll_other and ll_self. inflate creates the tree without
 * attaching it during inflation and then calls bind. bind looks up all five ids and constructs the
 * binding only when every one is found. The class holds views only, with no listeners or
 * visibility logic.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold06TextView;

public final class CommentActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBold06TextView commentActionMenuBtnCopy;

  @NonNull
  public final MediumBold06TextView commentActionMenuBtnDelete;

  @NonNull
  public final MediumBold06TextView commentActionMenuBtnReport;

  @NonNull
  public final LinearLayout commentActionMenuLlOther;

  @NonNull
  public final LinearLayout commentActionMenuLlSelf;

  private CommentActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold06TextView commentActionMenuBtnCopy,
      @NonNull MediumBold06TextView commentActionMenuBtnDelete,
      @NonNull MediumBold06TextView commentActionMenuBtnReport,
      @NonNull LinearLayout commentActionMenuLlOther,
      @NonNull LinearLayout commentActionMenuLlSelf) {
    this.rootView = rootView;
    this.commentActionMenuBtnCopy = commentActionMenuBtnCopy;
    this.commentActionMenuBtnDelete = commentActionMenuBtnDelete;
    this.commentActionMenuBtnReport = commentActionMenuBtnReport;
    this.commentActionMenuLlOther = commentActionMenuLlOther;
    this.commentActionMenuLlSelf = commentActionMenuLlSelf;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToParent is false there. The caller's
    // request to attach is honored by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.comment_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups share one exit: a null from any of them breaks to the throw with id naming that
    // view. For example, a layout lacking ll_self but holding the rest fails only at the last
    // step, after four successful searches.
    missingId: {
      id = R.id.comment_action_menu_btn_copy;
      MediumBold06TextView commentActionMenuBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (commentActionMenuBtnCopy == null) {
        break missingId;
      }

      id = R.id.comment_action_menu_btn_delete;
      MediumBold06TextView commentActionMenuBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (commentActionMenuBtnDelete == null) {
        break missingId;
      }

      id = R.id.comment_action_menu_btn_report;
      MediumBold06TextView commentActionMenuBtnReport = ViewBindings.findChildViewById(rootView, id);
      if (commentActionMenuBtnReport == null) {
        break missingId;
      }

      id = R.id.comment_action_menu_ll_other;
      LinearLayout commentActionMenuLlOther = ViewBindings.findChildViewById(rootView, id);
      if (commentActionMenuLlOther == null) {
        break missingId;
      }

      id = R.id.comment_action_menu_ll_self;
      LinearLayout commentActionMenuLlSelf = ViewBindings.findChildViewById(rootView, id);
      if (commentActionMenuLlSelf == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; the five children were found below it, so none of
      // them is the root itself.
      return new CommentActionMenuBinding((LinearLayout) rootView, commentActionMenuBtnCopy,
          commentActionMenuBtnDelete, commentActionMenuBtnReport, commentActionMenuLlOther,
          commentActionMenuLlSelf);
    }
    // Converts the failing id to its resource name, so the exception shows which of the five views
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
