/*
 * Inflates or binds the push-preference layout and holds typed references to its RelativeLayout
 * root and fourteen child views. Both inflate overloads end in bind, which looks up every child in
 * a fixed order. It then either builds the holder in one constructor call or throws, naming the
 * first absent id. Fields are final and assigned once, so a holder stays tied to the one view tree
 * it was bound to, and a new tree needs a new holder.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityPushPrefBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckBox pushPrefCbDownloadNotify;

  @NonNull
  public final CheckBox pushPrefCbFocusNotify;

  @NonNull
  public final CheckBox pushPrefCbPraiseNotify;

  @NonNull
  public final CheckBox pushPrefCbRankNotify;

  @NonNull
  public final CheckBox pushPrefCbSetCommentNotify;

  @NonNull
  public final LinearLayout pushPrefLlAb;

  @NonNull
  public final LinearLayout pushPrefLlBlock1;

  @NonNull
  public final LinearLayout pushPrefLlBlock2;

  @NonNull
  public final LinearLayout pushPrefLlBlock3;

  @NonNull
  public final LinearLayout pushPrefLlBlock4;

  @NonNull
  public final LinearLayout pushPrefLlBlock5;

  @NonNull
  public final ScrollView pushPrefSvContent;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private, so a holder can only come from bind, which has already checked that every argument is
   * non-null; nothing is checked or copied here.
   */
  private ActivityPushPrefBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull CheckBox pushPrefCbDownloadNotify, @NonNull CheckBox pushPrefCbFocusNotify,
      @NonNull CheckBox pushPrefCbPraiseNotify, @NonNull CheckBox pushPrefCbRankNotify,
      @NonNull CheckBox pushPrefCbSetCommentNotify, @NonNull LinearLayout pushPrefLlAb,
      @NonNull LinearLayout pushPrefLlBlock1, @NonNull LinearLayout pushPrefLlBlock2,
      @NonNull LinearLayout pushPrefLlBlock3, @NonNull LinearLayout pushPrefLlBlock4,
      @NonNull LinearLayout pushPrefLlBlock5, @NonNull ScrollView pushPrefSvContent,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.pushPrefCbDownloadNotify = pushPrefCbDownloadNotify;
    this.pushPrefCbFocusNotify = pushPrefCbFocusNotify;
    this.pushPrefCbPraiseNotify = pushPrefCbPraiseNotify;
    this.pushPrefCbRankNotify = pushPrefCbRankNotify;
    this.pushPrefCbSetCommentNotify = pushPrefCbSetCommentNotify;
    this.pushPrefLlAb = pushPrefLlAb;
    this.pushPrefLlBlock1 = pushPrefLlBlock1;
    this.pushPrefLlBlock2 = pushPrefLlBlock2;
    this.pushPrefLlBlock3 = pushPrefLlBlock3;
    this.pushPrefLlBlock4 = pushPrefLlBlock4;
    this.pushPrefLlBlock5 = pushPrefLlBlock5;
    this.pushPrefSvContent = pushPrefSvContent;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushPrefBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from the parent without adding it, and the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.activity_push_pref, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException, so that combination requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushPrefBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Each id is stored before its lookup so a break leaves the failing id behind; lookups
      // search the root's descendants, not the root itself.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.push_pref_cb_download_notify;
      CheckBox pushPrefCbDownloadNotify = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefCbDownloadNotify == null) {
        break missingId;
      }

      id = R.id.push_pref_cb_focus_notify;
      CheckBox pushPrefCbFocusNotify = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefCbFocusNotify == null) {
        break missingId;
      }

      id = R.id.push_pref_cb_praise_notify;
      CheckBox pushPrefCbPraiseNotify = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefCbPraiseNotify == null) {
        break missingId;
      }

      id = R.id.push_pref_cb_rank_notify;
      // Example: if push_pref_cb_rank_notify, the fifth lookup, is absent, the block breaks here
      // with id holding that value, and the nine views after it are never searched.
      CheckBox pushPrefCbRankNotify = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefCbRankNotify == null) {
        break missingId;
      }

      id = R.id.push_pref_cb_set_comment_notify;
      CheckBox pushPrefCbSetCommentNotify = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefCbSetCommentNotify == null) {
        break missingId;
      }

      id = R.id.push_pref_ll_ab;
      LinearLayout pushPrefLlAb = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefLlAb == null) {
        break missingId;
      }

      id = R.id.push_pref_ll_block_1;
      LinearLayout pushPrefLlBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefLlBlock1 == null) {
        break missingId;
      }

      id = R.id.push_pref_ll_block_2;
      LinearLayout pushPrefLlBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefLlBlock2 == null) {
        break missingId;
      }

      id = R.id.push_pref_ll_block_3;
      LinearLayout pushPrefLlBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefLlBlock3 == null) {
        break missingId;
      }

      id = R.id.push_pref_ll_block_4;
      LinearLayout pushPrefLlBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefLlBlock4 == null) {
        break missingId;
      }

      id = R.id.push_pref_ll_block_5;
      LinearLayout pushPrefLlBlock5 = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefLlBlock5 == null) {
        break missingId;
      }

      id = R.id.push_pref_sv_content;
      ScrollView pushPrefSvContent = ViewBindings.findChildViewById(rootView, id);
      if (pushPrefSvContent == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the bound view is not a RelativeLayout.
      return new ActivityPushPrefBinding((RelativeLayout) rootView, btnBack,
          pushPrefCbDownloadNotify, pushPrefCbFocusNotify, pushPrefCbPraiseNotify,
          pushPrefCbRankNotify, pushPrefCbSetCommentNotify, pushPrefLlAb, pushPrefLlBlock1,
          pushPrefLlBlock2, pushPrefLlBlock3, pushPrefLlBlock4, pushPrefLlBlock5, pushPrefSvContent,
          themeBackground);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
