/*
 * Binds the views of the R.layout.activity_emj_draw layout to typed fields, so callers can reach
 * them without their own id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each required child id in a fixed order and, only if every one is
 * present, hands them all to the private constructor. One missing child stops binding with a
 * NullPointerException naming that id, so a returned binding never holds a null field. The object
 * keeps no state beyond these final references into one view tree.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold06EditText;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.MediumBoldTextView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.indicatorseekbar.IndicatorSeekBar;

/**
 * Instances exist only through bind, because the constructor is private; each field is assigned
 * once there and points into the same view tree that getRoot returns.
 */
public final class ActivityEmjDrawBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind fills it by casting the
   * view it was given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is found by bind under the id whose snake-case name matches the field
   * name, for example R.id.btn_back for btnBack.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBackDraw;

  @NonNull
  public final MediumBold03TextView emjDrawBtnConfirmExit;

  @NonNull
  public final MediumBold08TextView emjDrawBtnContinueEdit;

  @NonNull
  public final ImageView emjDrawBtnDrawFinish;

  @NonNull
  public final ImageView emjDrawBtnEditMode;

  @NonNull
  public final ImageView emjDrawBtnEditModeBg;

  @NonNull
  public final ImageView emjDrawBtnLineWidth;

  @NonNull
  public final ImageView emjDrawBtnLineWidthBg;

  @NonNull
  public final ImageView emjDrawBtnOutline;

  @NonNull
  public final ImageView emjDrawBtnPaintColor;

  @NonNull
  public final ImageView emjDrawBtnPaintColorBg;

  @NonNull
  public final ImageView emjDrawBtnRedo;

  @NonNull
  public final ImageView emjDrawBtnSubmit;

  @NonNull
  public final ImageView emjDrawBtnUndo;

  @NonNull
  public final CheckBox emjDrawCbShare;

  @NonNull
  public final FrameLayout emjDrawDoodleContainer;

  @NonNull
  public final MediumBold06EditText emjDrawEtName;

  @NonNull
  public final ImageView emjDrawImgEmj;

  @NonNull
  public final IndicatorSeekBar emjDrawIsbScore;

  @NonNull
  public final RelativeLayout emjDrawLlAb;

  @NonNull
  public final LinearLayout emjDrawLlConfirmBlock;

  @NonNull
  public final LinearLayout emjDrawLlConfirmExit;

  @NonNull
  public final LinearLayout emjDrawLlDraw;

  @NonNull
  public final LinearLayout emjDrawLlDrawAb;

  @NonNull
  public final LinearLayout emjDrawLlSubmit;

  @NonNull
  public final LinearLayout emjDrawLlSubmitAb;

  @NonNull
  public final LinearLayout emjDrawLlToolBox;

  @NonNull
  public final RecyclerView emjDrawRvOutlineColor;

  @NonNull
  public final MediumBoldTextView emjDrawTvScore;

  @NonNull
  public final FrameLayout flEditMode;

  @NonNull
  public final FrameLayout flLineWidth;

  @NonNull
  public final FrameLayout flPaintColor;

  /**
   * Bound from R.id.theme_background, an id that the user-screen binding in ActivityEmjUserBinding
   * also requires and looks up the same way.
   */
  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Stores each view as given, with no checks of its own; the non-null guarantee comes from bind,
   * the only caller, which rejects any missing child before reaching here. Argument order must
   * match the order bind passes them, and because many parameters share the type ImageView or
   * LinearLayout, swapping two would still compile but bind the wrong views to fields.
   */
  private ActivityEmjDrawBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnBackDraw, @NonNull MediumBold03TextView emjDrawBtnConfirmExit,
      @NonNull MediumBold08TextView emjDrawBtnContinueEdit,
      @NonNull ImageView emjDrawBtnDrawFinish, @NonNull ImageView emjDrawBtnEditMode,
      @NonNull ImageView emjDrawBtnEditModeBg, @NonNull ImageView emjDrawBtnLineWidth,
      @NonNull ImageView emjDrawBtnLineWidthBg, @NonNull ImageView emjDrawBtnOutline,
      @NonNull ImageView emjDrawBtnPaintColor, @NonNull ImageView emjDrawBtnPaintColorBg,
      @NonNull ImageView emjDrawBtnRedo, @NonNull ImageView emjDrawBtnSubmit,
      @NonNull ImageView emjDrawBtnUndo, @NonNull CheckBox emjDrawCbShare,
      @NonNull FrameLayout emjDrawDoodleContainer, @NonNull MediumBold06EditText emjDrawEtName,
      @NonNull ImageView emjDrawImgEmj, @NonNull IndicatorSeekBar emjDrawIsbScore,
      @NonNull RelativeLayout emjDrawLlAb, @NonNull LinearLayout emjDrawLlConfirmBlock,
      @NonNull LinearLayout emjDrawLlConfirmExit, @NonNull LinearLayout emjDrawLlDraw,
      @NonNull LinearLayout emjDrawLlDrawAb, @NonNull LinearLayout emjDrawLlSubmit,
      @NonNull LinearLayout emjDrawLlSubmitAb, @NonNull LinearLayout emjDrawLlToolBox,
      @NonNull RecyclerView emjDrawRvOutlineColor, @NonNull MediumBoldTextView emjDrawTvScore,
      @NonNull FrameLayout flEditMode, @NonNull FrameLayout flLineWidth,
      @NonNull FrameLayout flPaintColor, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackDraw = btnBackDraw;
    this.emjDrawBtnConfirmExit = emjDrawBtnConfirmExit;
    this.emjDrawBtnContinueEdit = emjDrawBtnContinueEdit;
    this.emjDrawBtnDrawFinish = emjDrawBtnDrawFinish;
    this.emjDrawBtnEditMode = emjDrawBtnEditMode;
    this.emjDrawBtnEditModeBg = emjDrawBtnEditModeBg;
    this.emjDrawBtnLineWidth = emjDrawBtnLineWidth;
    this.emjDrawBtnLineWidthBg = emjDrawBtnLineWidthBg;
    this.emjDrawBtnOutline = emjDrawBtnOutline;
    this.emjDrawBtnPaintColor = emjDrawBtnPaintColor;
    this.emjDrawBtnPaintColorBg = emjDrawBtnPaintColorBg;
    this.emjDrawBtnRedo = emjDrawBtnRedo;
    this.emjDrawBtnSubmit = emjDrawBtnSubmit;
    this.emjDrawBtnUndo = emjDrawBtnUndo;
    this.emjDrawCbShare = emjDrawCbShare;
    this.emjDrawDoodleContainer = emjDrawDoodleContainer;
    this.emjDrawEtName = emjDrawEtName;
    this.emjDrawImgEmj = emjDrawImgEmj;
    this.emjDrawIsbScore = emjDrawIsbScore;
    this.emjDrawLlAb = emjDrawLlAb;
    this.emjDrawLlConfirmBlock = emjDrawLlConfirmBlock;
    this.emjDrawLlConfirmExit = emjDrawLlConfirmExit;
    this.emjDrawLlDraw = emjDrawLlDraw;
    this.emjDrawLlDrawAb = emjDrawLlDrawAb;
    this.emjDrawLlSubmit = emjDrawLlSubmit;
    this.emjDrawLlSubmitAb = emjDrawLlSubmitAb;
    this.emjDrawLlToolBox = emjDrawLlToolBox;
    this.emjDrawRvOutlineColor = emjDrawRvOutlineColor;
    this.emjDrawTvScore = emjDrawTvScore;
    this.flEditMode = flEditMode;
    this.flLineWidth = flLineWidth;
    this.flPaintColor = flPaintColor;
    this.themeBackground = themeBackground;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place it, for example through getRoot.
   */
  @NonNull
  public static ActivityEmjDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root; a null parent with true ends in a NullPointerException from addView.
   */
  @NonNull
  public static ActivityEmjDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params that fit it, but always passes false
    // for attaching, so the returned view is the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_emj_draw, parent, false);
    // Attaching by hand here means bind still receives the layout root whichever way this goes;
    // had the inflater attached it, its result would be parent and bind would search the wrong
    // tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-built view, not only one from inflate, so a tree inflated elsewhere can
   * be wrapped too. rootView must be a RelativeLayout that contains all 34 required ids, or this
   * throws.
   */
  @NonNull
  public static ActivityEmjDrawBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block works like a goto: each failed lookup breaks out to the shared error code
    // after the block, and only the final return skips that code, so the throw runs only when some
    // lookup failed.
    missingId: {
      // id is set before each lookup, not after, so that at a break it still holds the id that
      // failed; moving the assignment later would report the previous view instead.
      id = R.id.btn_back;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. Its generic result is cast to the declared type at this assignment, so a view of
      // another class under this id would fail with a ClassCastException rather than the
      // missing-id message.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order, so when several ids are missing only the first in this sequence
      // is reported; if btn_back is absent, no later id is even looked up.
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_draw;
      ImageView btnBackDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDraw == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_confirm_exit;
      MediumBold03TextView emjDrawBtnConfirmExit = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnConfirmExit == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_continue_edit;
      MediumBold08TextView emjDrawBtnContinueEdit = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnContinueEdit == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_draw_finish;
      ImageView emjDrawBtnDrawFinish = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnDrawFinish == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_edit_mode;
      ImageView emjDrawBtnEditMode = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnEditMode == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_edit_mode_bg;
      ImageView emjDrawBtnEditModeBg = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnEditModeBg == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_line_width;
      ImageView emjDrawBtnLineWidth = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnLineWidth == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_line_width_bg;
      ImageView emjDrawBtnLineWidthBg = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnLineWidthBg == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_outline;
      ImageView emjDrawBtnOutline = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnOutline == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_paint_color;
      ImageView emjDrawBtnPaintColor = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnPaintColor == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_paint_color_bg;
      ImageView emjDrawBtnPaintColorBg = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnPaintColorBg == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_redo;
      ImageView emjDrawBtnRedo = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnRedo == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_submit;
      ImageView emjDrawBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnSubmit == null) {
        break missingId;
      }

      id = R.id.emj_draw_btn_undo;
      ImageView emjDrawBtnUndo = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawBtnUndo == null) {
        break missingId;
      }

      id = R.id.emj_draw_cb_share;
      CheckBox emjDrawCbShare = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawCbShare == null) {
        break missingId;
      }

      id = R.id.emj_draw_doodle_container;
      FrameLayout emjDrawDoodleContainer = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawDoodleContainer == null) {
        break missingId;
      }

      id = R.id.emj_draw_et_name;
      MediumBold06EditText emjDrawEtName = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawEtName == null) {
        break missingId;
      }

      id = R.id.emj_draw_img_emj;
      ImageView emjDrawImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawImgEmj == null) {
        break missingId;
      }

      id = R.id.emj_draw_isb_score;
      IndicatorSeekBar emjDrawIsbScore = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawIsbScore == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_ab;
      RelativeLayout emjDrawLlAb = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlAb == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_confirm_block;
      LinearLayout emjDrawLlConfirmBlock = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlConfirmBlock == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_confirm_exit;
      LinearLayout emjDrawLlConfirmExit = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlConfirmExit == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_draw;
      LinearLayout emjDrawLlDraw = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlDraw == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_draw_ab;
      LinearLayout emjDrawLlDrawAb = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlDrawAb == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_submit;
      LinearLayout emjDrawLlSubmit = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlSubmit == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_submit_ab;
      LinearLayout emjDrawLlSubmitAb = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlSubmitAb == null) {
        break missingId;
      }

      id = R.id.emj_draw_ll_tool_box;
      LinearLayout emjDrawLlToolBox = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawLlToolBox == null) {
        break missingId;
      }

      id = R.id.emj_draw_rv_outline_color;
      RecyclerView emjDrawRvOutlineColor = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawRvOutlineColor == null) {
        break missingId;
      }

      id = R.id.emj_draw_tv_score;
      MediumBoldTextView emjDrawTvScore = ViewBindings.findChildViewById(rootView, id);
      if (emjDrawTvScore == null) {
        break missingId;
      }

      id = R.id.fl_edit_mode;
      FrameLayout flEditMode = ViewBindings.findChildViewById(rootView, id);
      if (flEditMode == null) {
        break missingId;
      }

      id = R.id.fl_line_width;
      FrameLayout flLineWidth = ViewBindings.findChildViewById(rootView, id);
      if (flLineWidth == null) {
        break missingId;
      }

      id = R.id.fl_paint_color;
      FrameLayout flPaintColor = ViewBindings.findChildViewById(rootView, id);
      if (flPaintColor == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required child was found.
      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The cast of rootView comes only after all children are found, so a wrong root type shows
      // up here as a ClassCastException, while a missing child is still reported first.
      return new ActivityEmjDrawBinding((RelativeLayout) rootView, btnBack, btnBackDraw,
          emjDrawBtnConfirmExit, emjDrawBtnContinueEdit, emjDrawBtnDrawFinish, emjDrawBtnEditMode,
          emjDrawBtnEditModeBg, emjDrawBtnLineWidth, emjDrawBtnLineWidthBg, emjDrawBtnOutline,
          emjDrawBtnPaintColor, emjDrawBtnPaintColorBg, emjDrawBtnRedo, emjDrawBtnSubmit,
          emjDrawBtnUndo, emjDrawCbShare, emjDrawDoodleContainer, emjDrawEtName, emjDrawImgEmj,
          emjDrawIsbScore, emjDrawLlAb, emjDrawLlConfirmBlock, emjDrawLlConfirmExit, emjDrawLlDraw,
          emjDrawLlDrawAb, emjDrawLlSubmit, emjDrawLlSubmitAb, emjDrawLlToolBox,
          emjDrawRvOutlineColor, emjDrawTvScore, flEditMode, flLineWidth, flPaintColor,
          themeBackground);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form that
    // Resources.getResourceName returns (for example one ending in id/btn_back), so the message
    // names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor the inflate overloads declare it; a layout
    // missing any required id fails on the first bind rather than later, when a field would be
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
