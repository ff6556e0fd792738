/*
 * Binds the activity_emj layout, whose root is a RelativeLayout, to twelve typed child views.
 * These are a content frame, a confirm block with cancel and delete controls, a RadioGroup, five
 * AnimatedRadioButton tabs, and a ThemeBackground. Inflation always goes through bind. bind
 * resolves each id under the root in a fixed order, building an instance only when all twelve
 * resolve and otherwise throwing with the name of the first missing id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.AnimatedRadioButton;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityEmjBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout emjContentFrame;

  @NonNull
  public final ImageView emjManageBtnConfirmCancel;

  @NonNull
  public final ImageView emjManageBtnConfirmDelete;

  @NonNull
  public final LinearLayout emjManageLlConfirmBlock;

  @NonNull
  public final LinearLayout emjManageLlConfirmDelete;

  /**
   * Each tab button is found by its own id from the root, not taken from emjTabRg. So a tab moved
   * out of the group would still bind as long as its id stays under the root.
   */
  @NonNull
  public final AnimatedRadioButton emjTabDraw;

  @NonNull
  public final AnimatedRadioButton emjTabHome;

  @NonNull
  public final AnimatedRadioButton emjTabManage;

  @NonNull
  public final AnimatedRadioButton emjTabMine;

  /**
   * The group is bound as an independent lookup, and bind requires it in the same way as the
   * buttons.
   */
  @NonNull
  public final RadioGroup emjTabRg;

  @NonNull
  public final AnimatedRadioButton emjTabSearch;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Only bind calls this, passing twelve views it has already null-checked plus the root.
   */
  private ActivityEmjBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout emjContentFrame, @NonNull ImageView emjManageBtnConfirmCancel,
      @NonNull ImageView emjManageBtnConfirmDelete, @NonNull LinearLayout emjManageLlConfirmBlock,
      @NonNull LinearLayout emjManageLlConfirmDelete, @NonNull AnimatedRadioButton emjTabDraw,
      @NonNull AnimatedRadioButton emjTabHome, @NonNull AnimatedRadioButton emjTabManage,
      @NonNull AnimatedRadioButton emjTabMine, @NonNull RadioGroup emjTabRg,
      @NonNull AnimatedRadioButton emjTabSearch, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.emjContentFrame = emjContentFrame;
    this.emjManageBtnConfirmCancel = emjManageBtnConfirmCancel;
    this.emjManageBtnConfirmDelete = emjManageBtnConfirmDelete;
    this.emjManageLlConfirmBlock = emjManageLlConfirmBlock;
    this.emjManageLlConfirmDelete = emjManageLlConfirmDelete;
    this.emjTabDraw = emjTabDraw;
    this.emjTabHome = emjTabHome;
    this.emjTabManage = emjTabManage;
    this.emjTabMine = emjTabMine;
    this.emjTabRg = emjTabRg;
    this.emjTabSearch = emjTabSearch;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmjBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view is neither parented nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the root of the layout is what gets bound. The parent,
    // when present, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_emj, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmjBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its value outlives a break out of it.
    int id;
    // Every lookup writes id first and breaks on null. After the block, id therefore always names
    // the single lookup that failed.
    missingId: {
      // findChildViewById searches beneath rootView and yields null for an absent id. Its generic
      // result takes the declared variable type.
      id = R.id.emj_content_frame;
      FrameLayout emjContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (emjContentFrame == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_confirm_cancel;
      ImageView emjManageBtnConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnConfirmCancel == null) {
        break missingId;
      }

      id = R.id.emj_manage_btn_confirm_delete;
      ImageView emjManageBtnConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjManageBtnConfirmDelete == null) {
        break missingId;
      }

      id = R.id.emj_manage_ll_confirm_block;
      LinearLayout emjManageLlConfirmBlock = ViewBindings.findChildViewById(rootView, id);
      if (emjManageLlConfirmBlock == null) {
        break missingId;
      }

      id = R.id.emj_manage_ll_confirm_delete;
      LinearLayout emjManageLlConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (emjManageLlConfirmDelete == null) {
        break missingId;
      }

      // The five tab lookups run in the order draw, home, manage, mine, search, with the group
      // between mine and search. If several are missing, only the earliest in this order is
      // reported.
      id = R.id.emj_tab_draw;
      AnimatedRadioButton emjTabDraw = ViewBindings.findChildViewById(rootView, id);
      if (emjTabDraw == null) {
        break missingId;
      }

      id = R.id.emj_tab_home;
      AnimatedRadioButton emjTabHome = ViewBindings.findChildViewById(rootView, id);
      if (emjTabHome == null) {
        break missingId;
      }

      id = R.id.emj_tab_manage;
      AnimatedRadioButton emjTabManage = ViewBindings.findChildViewById(rootView, id);
      if (emjTabManage == null) {
        break missingId;
      }

      id = R.id.emj_tab_mine;
      AnimatedRadioButton emjTabMine = ViewBindings.findChildViewById(rootView, id);
      if (emjTabMine == null) {
        break missingId;
      }

      id = R.id.emj_tab_rg;
      RadioGroup emjTabRg = ViewBindings.findChildViewById(rootView, id);
      if (emjTabRg == null) {
        break missingId;
      }

      id = R.id.emj_tab_search;
      AnimatedRadioButton emjTabSearch = ViewBindings.findChildViewById(rootView, id);
      if (emjTabSearch == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast of the root to RelativeLayout
      // happens here, after the lookups, so a root of another type throws ClassCastException only
      // at this step.
      return new ActivityEmjBinding((RelativeLayout) rootView, emjContentFrame,
          emjManageBtnConfirmCancel, emjManageBtnConfirmDelete, emjManageLlConfirmBlock,
          emjManageLlConfirmDelete, emjTabDraw, emjTabHome, emjTabManage, emjTabMine, emjTabRg,
          emjTabSearch, themeBackground);
    }
    // For example, if emj_tab_rg alone is missing, id still holds R.id.emj_tab_rg. Its
    // package:type/entry name is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
