/*
 * Holds typed references to the views of the activity_qa_detail layout, so an activity can reach
 * them without repeated lookups. An instance comes either from inflate, which builds the layout
 * and hands its root to bind, or from passing an already inflated tree straight to bind. bind
 * resolves all eight child views by id in a fixed order and throws on the first one it cannot
 * find, so no partial binding is ever returned. The constructor is private, so every instance
 * comes from bind and every public field is set once and is non-null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold06TextView;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityQaDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to RelativeLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout qaDetailLlAb;

  @NonNull
  public final ScrollView qaDetailSvContent;

  @NonNull
  public final MediumBold06TextView qaDetailTvAnswerCn;

  @NonNull
  public final MediumBold03TextView qaDetailTvAnswerEn;

  @NonNull
  public final MediumBold08TextView qaDetailTvQuestionCn;

  @NonNull
  public final MediumBold03TextView qaDetailTvQuestionEn;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Only stores views; it is reached only from bind, which has already checked each argument for
   * null.
   */
  private ActivityQaDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout qaDetailLlAb, @NonNull ScrollView qaDetailSvContent,
      @NonNull MediumBold06TextView qaDetailTvAnswerCn,
      @NonNull MediumBold03TextView qaDetailTvAnswerEn,
      @NonNull MediumBold08TextView qaDetailTvQuestionCn,
      @NonNull MediumBold03TextView qaDetailTvQuestionEn,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.qaDetailLlAb = qaDetailLlAb;
    this.qaDetailSvContent = qaDetailSvContent;
    this.qaDetailTvAnswerCn = qaDetailTvAnswerCn;
    this.qaDetailTvAnswerEn = qaDetailTvAnswerEn;
    this.qaDetailTvQuestionCn = qaDetailTvQuestionCn;
    this.qaDetailTvQuestionEn = qaDetailTvQuestionEn;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the root's layout params are built for
    // that parent while this method decides whether to add it.
    View root = inflater.inflate(R.layout.activity_qa_detail, parent, false);
    // When attachToParent is true, the root is added as the parent's last child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.btn_back;
      // The search covers the descendants of rootView, so ids only need to be unique within this
      // layout.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.qa_detail_ll_ab;
      LinearLayout qaDetailLlAb = ViewBindings.findChildViewById(rootView, id);
      if (qaDetailLlAb == null) {
        break missingId;
      }

      id = R.id.qa_detail_sv_content;
      ScrollView qaDetailSvContent = ViewBindings.findChildViewById(rootView, id);
      if (qaDetailSvContent == null) {
        break missingId;
      }

      id = R.id.qa_detail_tv_answer_cn;
      MediumBold06TextView qaDetailTvAnswerCn = ViewBindings.findChildViewById(rootView, id);
      if (qaDetailTvAnswerCn == null) {
        break missingId;
      }

      id = R.id.qa_detail_tv_answer_en;
      MediumBold03TextView qaDetailTvAnswerEn = ViewBindings.findChildViewById(rootView, id);
      if (qaDetailTvAnswerEn == null) {
        break missingId;
      }

      id = R.id.qa_detail_tv_question_cn;
      MediumBold08TextView qaDetailTvQuestionCn = ViewBindings.findChildViewById(rootView, id);
      if (qaDetailTvQuestionCn == null) {
        break missingId;
      }

      id = R.id.qa_detail_tv_question_en;
      MediumBold03TextView qaDetailTvQuestionEn = ViewBindings.findChildViewById(rootView, id);
      if (qaDetailTvQuestionEn == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityQaDetailBinding((RelativeLayout) rootView, btnBack, qaDetailLlAb,
          qaDetailSvContent, qaDetailTvAnswerCn, qaDetailTvAnswerEn, qaDetailTvQuestionCn,
          qaDetailTvQuestionEn, themeBackground);
    }
    // getResourceName turns the numeric id back into its full name; if qa_detail_ll_ab is absent,
    // id still equals R.id.qa_detail_ll_ab and the message ends with "id/qa_detail_ll_ab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
