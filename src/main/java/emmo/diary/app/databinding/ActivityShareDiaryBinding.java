/*
 * Wraps the activity_share_diary layout so that its eight named child views are available as typed
 * fields. inflate inflates the layout, adds the root to the given parent only when asked, and
 * passes the root to bind. bind fetches each child by id, stops at the first one that is absent,
 * and reports that id by name in a NullPointerException. When every view is present, it casts the
 * root to RelativeLayout and builds the binding through the private constructor.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.IndicatorView;
import emmo.diary.app.view.ThemeBackground;
import emmo.diary.app.view.WidgetView;

public final class ActivityShareDiaryBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; a nested RelativeLayout, shareDiaryLlPreview, is
   * bound separately below.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A WidgetView bound under app_widget_1; bind fails if the layout lacks it, even though it is
   * declared before the back button.
   */
  @NonNull
  public final WidgetView appWidget1;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView shareDiaryBtnShare;

  @NonNull
  public final ImageView shareDiaryImgPreview;

  @NonNull
  public final LinearLayout shareDiaryLlAb;

  @NonNull
  public final RelativeLayout shareDiaryLlPreview;

  /**
   * An IndicatorView bound under share_diary_loading_view; like every field it is final, so it
   * always refers to the view from this layout.
   */
  @NonNull
  public final IndicatorView shareDiaryLoadingView;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Assigns each argument to the field of the same name; no view is checked or changed here,
   * because bind has already verified them.
   */
  private ActivityShareDiaryBinding(@NonNull RelativeLayout rootView,
      @NonNull WidgetView appWidget1, @NonNull ImageView btnBack,
      @NonNull ImageView shareDiaryBtnShare, @NonNull ImageView shareDiaryImgPreview,
      @NonNull LinearLayout shareDiaryLlAb, @NonNull RelativeLayout shareDiaryLlPreview,
      @NonNull IndicatorView shareDiaryLoadingView, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.appWidget1 = appWidget1;
    this.btnBack = btnBack;
    this.shareDiaryBtnShare = shareDiaryBtnShare;
    this.shareDiaryImgPreview = shareDiaryImgPreview;
    this.shareDiaryLlAb = shareDiaryLlAb;
    this.shareDiaryLlPreview = shareDiaryLlPreview;
    this.shareDiaryLoadingView = shareDiaryLoadingView;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives layout params that match the
    // parent, while attaching stays optional below.
    View root = inflater.inflate(R.layout.activity_share_diary, parent, false);
    // Callers that pass true must also pass a parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDiaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break means a lookup failed; id is assigned before each lookup, so it
    // names the failing one.
    missingId: {
      id = R.id.app_widget_1;
      // The first id checked is app_widget_1, so a tree lacking both this view and btn_back
      // reports app_widget_1.
      WidgetView appWidget1 = ViewBindings.findChildViewById(rootView, id);
      if (appWidget1 == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.share_diary_btn_share;
      ImageView shareDiaryBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryBtnShare == null) {
        break missingId;
      }

      id = R.id.share_diary_img_preview;
      ImageView shareDiaryImgPreview = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryImgPreview == null) {
        break missingId;
      }

      id = R.id.share_diary_ll_ab;
      LinearLayout shareDiaryLlAb = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryLlAb == null) {
        break missingId;
      }

      id = R.id.share_diary_ll_preview;
      RelativeLayout shareDiaryLlPreview = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryLlPreview == null) {
        break missingId;
      }

      id = R.id.share_diary_loading_view;
      IndicatorView shareDiaryLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (shareDiaryLoadingView == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing id.
      return new ActivityShareDiaryBinding((RelativeLayout) rootView, appWidget1, btnBack,
          shareDiaryBtnShare, shareDiaryImgPreview, shareDiaryLlAb, shareDiaryLlPreview,
          shareDiaryLoadingView, themeBackground);
    }
    // Converts the recorded id into its resource name; for example, a missing
    // share_diary_btn_share gives a message ending in "id/share_diary_btn_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
