/*
 * Binds the monthly_mood layout, whose root must be a RelativeLayout, in two stages. bind requires
 * twenty-four children, from the header images to the bar, donut, line and ratio chart views, and
 * throws naming the first one missing. The constructor then fetches thirteen more views with
 * findViewById, which are not checked and may be null. inflate passes the new tree to bind, and
 * every creation path goes through the constructor, so the second stage also runs when the
 * constructor is called directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.MonthlyMoodBarChartView;
import emmo.diary.app.view.MonthlyMoodDonutView;
import emmo.diary.app.view.MonthlyMoodLineChartView;
import emmo.diary.app.view.MonthlyMoodRatioView;
import emmo.diary.app.view.MoodAnalyticsCardView;
import emmo.diary.app.view.MoodStabilityWaveView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class MonthlyMoodBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MonthlyMoodBarChartView barchartView;

  @NonNull
  public final MonthlyMoodDonutView donutchartView;

  @NonNull
  public final MoodAnalyticsCardView dynamicYearMoodView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView3338;

  @NonNull
  public final ImageView imageView3349;

  @NonNull
  public final ImageView imageView3350;

  @NonNull
  public final ImageView imageView3351;

  @NonNull
  public final ImageView imageView3352;

  @NonNull
  public final ImageView imageView3354;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutMood;

  @NonNull
  public final MonthlyMoodLineChartView linechartView;

  @NonNull
  public final MonthlyMoodRatioView ratiochartView;

  @NonNull
  public final RelativeLayout relativeLayoutTitle;

  @NonNull
  public final ScrollView scrollViewBase;

  @NonNull
  public final ScrollView scrollViewMood;

  @NonNull
  public final EmmoTextView textView3339;

  @NonNull
  public final EmmoTextView textView3340;

  @NonNull
  public final EmmoTextView textView3341;

  @NonNull
  public final EmmoTextView textView3342;

  @NonNull
  public final EmmoTextView textView3343;

  @NonNull
  public final EmmoTextView textviewMonthMoodTitle;

  @NonNull
  public final MoodStabilityWaveView waveView;

  /* The screen's header, month switcher, export and card views, looked up by id. */
  public final android.widget.ImageView backButton;

  public final android.widget.ImageView previousMonthButton;

  public final android.widget.ImageView nextMonthButton;

  public final android.widget.TextView monthText;

  /**
   * Typed TextView, so the view at R.id.chart_export_button must be a TextView or subclass, or the
   * implicit cast in the constructor throws.
   */
  public final android.widget.TextView exportButton;

  /**
   * A FrameLayout read from R.id.chart_goal_card; it is null if that id is absent from the tree.
   */
  public final android.widget.FrameLayout goalCard;

  public final android.widget.FrameLayout monthThemeCard;

  /**
   * Read from R.id.chart_header. It is separate from relativeLayoutTitle, which bind requires at
   * relative_layout_view_4.
   */
  public final android.widget.LinearLayout headerLayout;

  /**
   * Read from R.id.chart_bottom_bar. It is distinct from layoutBottom, which bind checks at
   * linear_layout_view_35.
   */
  public final android.widget.LinearLayout bottomBar;

  public final android.widget.LinearLayout contentLayout;

  public final android.widget.FrameLayout frameContainer;

  public final android.widget.TextView textFive;

  /**
   * Read from R.id.chart_share_scroll. It is a third ScrollView field, apart from scrollViewBase
   * and scrollViewMood, which bind requires.
   */
  public final android.widget.ScrollView scrollSecondary;

  /**
   * Argument order follows bind's lookup order, not field declaration order. The many ImageView,
   * EmmoTextView and ScrollView parameters are interchangeable to the compiler, so reordering the
   * signature or the call in bind without the other binds views to the wrong fields.
   */
  public MonthlyMoodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView3338, @NonNull ImageView imageView3349,
      @NonNull ImageView imageView3350, @NonNull ImageView imageView3351,
      @NonNull RelativeLayout relativeLayoutTitle,
      @NonNull MoodAnalyticsCardView dynamicYearMoodView, @NonNull ImageView imageView3352,
      @NonNull EmmoTextView textviewMonthMoodTitle, @NonNull LinearLayout layoutMood,
      @NonNull ImageView imageView3354, @NonNull FrameLayout frameLayout,
      @NonNull ScrollView scrollViewBase, @NonNull MoodStabilityWaveView waveView,
      @NonNull ScrollView scrollViewMood, @NonNull EmmoTextView textView3339,
      @NonNull EmmoTextView textView3340, @NonNull EmmoTextView textView3341,
      @NonNull EmmoTextView textView3342, @NonNull EmmoTextView textView3343,
      @NonNull LinearLayout layoutBottom, @NonNull MonthlyMoodBarChartView barchartView,
      @NonNull MonthlyMoodDonutView donutchartView,
      @NonNull MonthlyMoodLineChartView linechartView,
      @NonNull MonthlyMoodRatioView ratiochartView) {
    this.rootView = rootView;
    this.imageView3338 = imageView3338;
    this.imageView3349 = imageView3349;
    this.imageView3350 = imageView3350;
    this.imageView3351 = imageView3351;
    this.relativeLayoutTitle = relativeLayoutTitle;
    this.dynamicYearMoodView = dynamicYearMoodView;
    this.imageView3352 = imageView3352;
    this.textviewMonthMoodTitle = textviewMonthMoodTitle;
    this.layoutMood = layoutMood;
    this.imageView3354 = imageView3354;
    this.frameLayout = frameLayout;
    this.scrollViewBase = scrollViewBase;
    this.waveView = waveView;
    this.scrollViewMood = scrollViewMood;
    this.textView3339 = textView3339;
    this.textView3340 = textView3340;
    this.textView3341 = textView3341;
    this.textView3342 = textView3342;
    this.textView3343 = textView3343;
    this.layoutBottom = layoutBottom;
    this.barchartView = barchartView;
    this.donutchartView = donutchartView;
    this.linechartView = linechartView;
    this.ratiochartView = ratiochartView;
    // The remaining fields are filled by findViewById on rootView with no null check. findViewById
    // returns null for an id not in the tree, so callers must test these fields before use. Each
    // result is cast implicitly to the field type, so a view of another class under that id throws
    // ClassCastException here.
    this.backButton = rootView.findViewById(emmo.diary.app.R.id.chart_back_button);
    this.previousMonthButton = rootView.findViewById(emmo.diary.app.R.id.chart_previous_month);
    this.nextMonthButton = rootView.findViewById(emmo.diary.app.R.id.chart_next_month);
    this.monthText = rootView.findViewById(emmo.diary.app.R.id.chart_month_text);
    this.exportButton = rootView.findViewById(emmo.diary.app.R.id.chart_export_button);
    this.goalCard = rootView.findViewById(emmo.diary.app.R.id.chart_goal_card);
    this.monthThemeCard = rootView.findViewById(emmo.diary.app.R.id.chart_month_theme_card);
    this.headerLayout = rootView.findViewById(emmo.diary.app.R.id.chart_header);
    this.bottomBar = rootView.findViewById(emmo.diary.app.R.id.chart_bottom_bar);
    this.contentLayout = rootView.findViewById(emmo.diary.app.R.id.chart_content);
    // chart_locked_frame is stored as frameContainer and chart_unlock_text as textFive; these
    // field names do not echo their ids.
    this.frameContainer = rootView.findViewById(emmo.diary.app.R.id.chart_locked_frame);
    this.textFive = rootView.findViewById(emmo.diary.app.R.id.chart_unlock_text);
    this.scrollSecondary = rootView.findViewById(emmo.diary.app.R.id.chart_share_scroll);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, which bind casts to RelativeLayout. parent only
    // provides layout params here and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.monthly_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyMoodBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Lookups run in constructor-argument order. Because the first null ends the block, a layout
      // without several of these ids reports only the earliest one below.
      id = R.id.image_view_view_61;
      ImageView imageView3338 = (ImageView) ViewFinder.find(rootView, id);
      if (imageView3338 == null) {
        break missingId;
      }

      id = R.id.image_view_view_62;
      ImageView imageView3349 = (ImageView) ViewFinder.find(rootView, id);
      if (imageView3349 == null) {
        break missingId;
      }

      id = R.id.image_view_view_63;
      ImageView imageView3350 = (ImageView) ViewFinder.find(rootView, id);
      if (imageView3350 == null) {
        break missingId;
      }

      id = R.id.image_view_view_64;
      ImageView imageView3351 = (ImageView) ViewFinder.find(rootView, id);
      if (imageView3351 == null) {
        break missingId;
      }

      id = R.id.relative_layout_view_4;
      RelativeLayout relativeLayoutTitle = (RelativeLayout) ViewFinder.find(rootView, id);
      if (relativeLayoutTitle == null) {
        break missingId;
      }

      id = R.id.mood_analytics_card_view_view;
      MoodAnalyticsCardView dynamicYearMoodView =
          (MoodAnalyticsCardView) ViewFinder.find(rootView, id);
      if (dynamicYearMoodView == null) {
        break missingId;
      }

      id = R.id.image_view_view_65;
      ImageView imageView3352 = (ImageView) ViewFinder.find(rootView, id);
      if (imageView3352 == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_33;
      EmmoTextView textviewMonthMoodTitle = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewMonthMoodTitle == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_34;
      LinearLayout layoutMood = (LinearLayout) ViewFinder.find(rootView, id);
      if (layoutMood == null) {
        break missingId;
      }

      id = R.id.image_view_view_66;
      ImageView imageView3354 = (ImageView) ViewFinder.find(rootView, id);
      if (imageView3354 == null) {
        break missingId;
      }

      id = R.id.frame_layout_view_8;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.find(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view_view_3;
      ScrollView scrollViewBase = (ScrollView) ViewFinder.find(rootView, id);
      if (scrollViewBase == null) {
        break missingId;
      }

      id = R.id.mood_stability_wave_view_view;
      MoodStabilityWaveView waveView = (MoodStabilityWaveView) ViewFinder.find(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.scroll_view_view_4;
      ScrollView scrollViewMood = (ScrollView) ViewFinder.find(rootView, id);
      if (scrollViewMood == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_34;
      EmmoTextView textView3339 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textView3339 == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_35;
      EmmoTextView textView3340 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textView3340 == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_36;
      EmmoTextView textView3341 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textView3341 == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_37;
      EmmoTextView textView3342 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textView3342 == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_38;
      EmmoTextView textView3343 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textView3343 == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_35;
      LinearLayout layoutBottom = (LinearLayout) ViewFinder.find(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // The four chart views are checked last, so their absence is reported only when all twenty
      // earlier children exist.
      id = R.id.monthly_mood_bar_chart_view_view;
      MonthlyMoodBarChartView barchartView =
          (MonthlyMoodBarChartView) ViewFinder.find(rootView, id);
      if (barchartView == null) {
        break missingId;
      }

      id = R.id.monthly_mood_donut_view_view;
      MonthlyMoodDonutView donutchartView = (MonthlyMoodDonutView) ViewFinder.find(rootView, id);
      if (donutchartView == null) {
        break missingId;
      }

      id = R.id.monthly_mood_line_chart_view_view;
      MonthlyMoodLineChartView linechartView =
          (MonthlyMoodLineChartView) ViewFinder.find(rootView, id);
      if (linechartView == null) {
        break missingId;
      }

      id = R.id.monthly_mood_ratio_view_view;
      MonthlyMoodRatioView ratiochartView = (MonthlyMoodRatioView) ViewFinder.find(rootView, id);
      if (ratiochartView == null) {
        break missingId;
      }

      // At this point all twenty-four checked children are non-null. The constructor then runs its
      // own unchecked lookups on the same root.
      return new MonthlyMoodBinding((RelativeLayout) rootView, imageView3338, imageView3349,
          imageView3350, imageView3351, relativeLayoutTitle, dynamicYearMoodView, imageView3352,
          textviewMonthMoodTitle, layoutMood, imageView3354, frameLayout, scrollViewBase, waveView,
          scrollViewMood, textView3339, textView3340, textView3341, textView3342, textView3343,
          layoutBottom, barchartView, donutchartView, linechartView, ratiochartView);
    }
    // Example: if only monthly_mood_donut_view_view is absent, the twenty-second check breaks with
    // id set to that resource. The message names it, and the line and ratio chart checks never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
