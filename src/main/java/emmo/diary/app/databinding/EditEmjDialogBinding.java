/*
 * Holds typed references to every view of the edit_emj_dialog layout: close and ok images, a name
 * field, an image, a score seek bar with its LinearLayout and text, a loading indicator and an
 * inner layout with id main. inflate loads the layout without attaching, adds it to the parent if
 * asked, and then calls bind. bind resolves the nine child ids in a fixed order. The first id that
 * resolves to null stops the lookups and becomes a NullPointerException naming that resource, so
 * no binding is built with a missing view.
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

public final class EditEmjDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editEmjBtnClose;

  @NonNull
  public final ImageView editEmjBtnOk;

  @NonNull
  public final MediumBold06EditText editEmjEtName;

  @NonNull
  public final ImageView editEmjImgEmj;

  @NonNull
  public final IndicatorSeekBar editEmjIsbScore;

  @NonNull
  public final LinearLayout editEmjLlScore;

  @NonNull
  public final IndicatorView editEmjLoadingView;

  @NonNull
  public final TextView editEmjTvScore;

  /**
   * Unlike the root, main is found by an id lookup below the root, so the layout must contain a
   * separate view with that id.
   */
  @NonNull
  public final LinearLayout main;

  private EditEmjDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView editEmjBtnClose, @NonNull ImageView editEmjBtnOk,
      @NonNull MediumBold06EditText editEmjEtName, @NonNull ImageView editEmjImgEmj,
      @NonNull IndicatorSeekBar editEmjIsbScore, @NonNull LinearLayout editEmjLlScore,
      @NonNull IndicatorView editEmjLoadingView, @NonNull TextView editEmjTvScore,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.editEmjBtnClose = editEmjBtnClose;
    this.editEmjBtnOk = editEmjBtnOk;
    this.editEmjEtName = editEmjEtName;
    this.editEmjImgEmj = editEmjImgEmj;
    this.editEmjIsbScore = editEmjIsbScore;
    this.editEmjLlScore = editEmjLlScore;
    this.editEmjLoadingView = editEmjLoadingView;
    this.editEmjTvScore = editEmjTvScore;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEmjDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout parameters and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEmjDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachToParent is honoured by the explicit addView below,
    // and the same root then goes to bind.
    View root = inflater.inflate(R.layout.edit_emj_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEmjDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are absent the error names the
      // earliest one; for example, if both the close and ok images are missing, the message gives
      // the resource name of edit_emj_btn_close.
      id = R.id.edit_emj_btn_close;
      ImageView editEmjBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (editEmjBtnClose == null) {
        break missingId;
      }

      id = R.id.edit_emj_btn_ok;
      ImageView editEmjBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (editEmjBtnOk == null) {
        break missingId;
      }

      id = R.id.edit_emj_et_name;
      MediumBold06EditText editEmjEtName = ViewBindings.findChildViewById(rootView, id);
      if (editEmjEtName == null) {
        break missingId;
      }

      id = R.id.edit_emj_img_emj;
      ImageView editEmjImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (editEmjImgEmj == null) {
        break missingId;
      }

      id = R.id.edit_emj_isb_score;
      IndicatorSeekBar editEmjIsbScore = ViewBindings.findChildViewById(rootView, id);
      if (editEmjIsbScore == null) {
        break missingId;
      }

      id = R.id.edit_emj_ll_score;
      LinearLayout editEmjLlScore = ViewBindings.findChildViewById(rootView, id);
      if (editEmjLlScore == null) {
        break missingId;
      }

      id = R.id.edit_emj_loading_view;
      IndicatorView editEmjLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (editEmjLoadingView == null) {
        break missingId;
      }

      id = R.id.edit_emj_tv_score;
      TextView editEmjTvScore = ViewBindings.findChildViewById(rootView, id);
      if (editEmjTvScore == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // All nine children are non-null at this point; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new EditEmjDialogBinding((LinearLayout) rootView, editEmjBtnClose, editEmjBtnOk,
          editEmjEtName, editEmjImgEmj, editEmjIsbScore, editEmjLlScore, editEmjLoadingView,
          editEmjTvScore, main);
    }
    // Only a break reaches this line, so id holds the last id assigned, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
