/*
 * Holds typed references to the views of the save_emj_dialog layout, so callers avoid repeated
 * lookups. The inflate methods build the layout and hand its root to bind. bind finds nine child
 * views by id, fails on the first absent one, and only then builds the instance through the
 * private constructor. All fields are final and set once, so a binding stays tied to the single
 * view tree it was bound to.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.IndicatorView;
import emmo.diary.app.view.MediumBold06EditText;
import emmo.diary.app.view.indicatorseekbar.IndicatorSeekBar;

public final class SaveEmjDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView saveEmjBtnClose;

  @NonNull
  public final ImageView saveEmjBtnOk;

  @NonNull
  public final MediumBold06EditText saveEmjEtName;

  @NonNull
  public final ImageView saveEmjImgEmj;

  @NonNull
  public final IndicatorSeekBar saveEmjIsbScore;

  @NonNull
  public final LinearLayout saveEmjLlScore;

  @NonNull
  public final IndicatorView saveEmjLoadingView;

  @NonNull
  public final TextView saveEmjTvScore;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private SaveEmjDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull ImageView saveEmjBtnClose, @NonNull ImageView saveEmjBtnOk,
      @NonNull MediumBold06EditText saveEmjEtName, @NonNull ImageView saveEmjImgEmj,
      @NonNull IndicatorSeekBar saveEmjIsbScore, @NonNull LinearLayout saveEmjLlScore,
      @NonNull IndicatorView saveEmjLoadingView, @NonNull TextView saveEmjTvScore) {
    this.rootView = rootView;
    this.main = main;
    this.saveEmjBtnClose = saveEmjBtnClose;
    this.saveEmjBtnOk = saveEmjBtnOk;
    this.saveEmjEtName = saveEmjEtName;
    this.saveEmjImgEmj = saveEmjImgEmj;
    this.saveEmjIsbScore = saveEmjIsbScore;
    this.saveEmjLlScore = saveEmjLlScore;
    this.saveEmjLoadingView = saveEmjLoadingView;
    this.saveEmjTvScore = saveEmjTvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveEmjDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveEmjDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.save_emj_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveEmjDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.main;
      // Checks run in field order. If main and both buttons are present but save_emj_et_name is
      // absent, id holds R.id.save_emj_et_name at the break, later ids are never looked up, and
      // the message names that id.
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.save_emj_btn_close;
      ImageView saveEmjBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjBtnClose == null) {
        break missingId;
      }

      id = R.id.save_emj_btn_ok;
      ImageView saveEmjBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjBtnOk == null) {
        break missingId;
      }

      id = R.id.save_emj_et_name;
      MediumBold06EditText saveEmjEtName = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjEtName == null) {
        break missingId;
      }

      id = R.id.save_emj_img_emj;
      ImageView saveEmjImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjImgEmj == null) {
        break missingId;
      }

      id = R.id.save_emj_isb_score;
      IndicatorSeekBar saveEmjIsbScore = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjIsbScore == null) {
        break missingId;
      }

      id = R.id.save_emj_ll_score;
      LinearLayout saveEmjLlScore = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjLlScore == null) {
        break missingId;
      }

      id = R.id.save_emj_loading_view;
      IndicatorView saveEmjLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjLoadingView == null) {
        break missingId;
      }

      id = R.id.save_emj_tv_score;
      TextView saveEmjTvScore = ViewBindings.findChildViewById(rootView, id);
      if (saveEmjTvScore == null) {
        break missingId;
      }

      return new SaveEmjDialogBinding((LinearLayout) rootView, main, saveEmjBtnClose, saveEmjBtnOk,
          saveEmjEtName, saveEmjImgEmj, saveEmjIsbScore, saveEmjLlScore, saveEmjLoadingView,
          saveEmjTvScore);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
