/*
 * Gives typed access to the views of the activity_charts layout: four image buttons, bar, line and
 * pie charts, five linear layouts, a scroll view, three text views and two theme backgrounds.
 * inflate builds the view tree and passes its root to bind. bind looks up the eighteen child views
 * in a fixed order and gives them, with the root, to the private constructor. No instance is
 * created unless every lookup succeeds, so callers can read the public fields without null checks,
 * and the final fields never change after construction.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityChartsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final BarChart chartsBarChart;

  @NonNull
  public final ImageView chartsBtnNext;

  @NonNull
  public final ImageView chartsBtnPre;

  @NonNull
  public final ImageView chartsBtnShare;

  @NonNull
  public final LineChart chartsLineChart;

  @NonNull
  public final LinearLayout chartsLlAb;

  @NonNull
  public final LinearLayout chartsLlBlock1;

  @NonNull
  public final LinearLayout chartsLlBlock2;

  @NonNull
  public final LinearLayout chartsLlBlock3;

  @NonNull
  public final LinearLayout chartsLlBlock4;

  @NonNull
  public final PieChart chartsPieChart;

  @NonNull
  public final ScrollView chartsSvContent;

  @NonNull
  public final MediumBold03TextView chartsTvMoodCnt;

  @NonNull
  public final MediumBold03TextView chartsTvMoodIndex;

  @NonNull
  public final TextView chartsTvYearMonth;

  /**
   * Found under theme_background, which is a different id from the one behind themeBackgroundSv,
   * so the two fields hold separate views.
   */
  @NonNull
  public final ThemeBackground themeBackground;

  @NonNull
  public final ThemeBackground themeBackgroundSv;

  private ActivityChartsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull BarChart chartsBarChart, @NonNull ImageView chartsBtnNext,
      @NonNull ImageView chartsBtnPre, @NonNull ImageView chartsBtnShare,
      @NonNull LineChart chartsLineChart, @NonNull LinearLayout chartsLlAb,
      @NonNull LinearLayout chartsLlBlock1, @NonNull LinearLayout chartsLlBlock2,
      @NonNull LinearLayout chartsLlBlock3, @NonNull LinearLayout chartsLlBlock4,
      @NonNull PieChart chartsPieChart, @NonNull ScrollView chartsSvContent,
      @NonNull MediumBold03TextView chartsTvMoodCnt, @NonNull MediumBold03TextView chartsTvMoodIndex,
      @NonNull TextView chartsTvYearMonth, @NonNull ThemeBackground themeBackground,
      @NonNull ThemeBackground themeBackgroundSv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chartsBarChart = chartsBarChart;
    this.chartsBtnNext = chartsBtnNext;
    this.chartsBtnPre = chartsBtnPre;
    this.chartsBtnShare = chartsBtnShare;
    this.chartsLineChart = chartsLineChart;
    this.chartsLlAb = chartsLlAb;
    this.chartsLlBlock1 = chartsLlBlock1;
    this.chartsLlBlock2 = chartsLlBlock2;
    this.chartsLlBlock3 = chartsLlBlock3;
    this.chartsLlBlock4 = chartsLlBlock4;
    this.chartsPieChart = chartsPieChart;
    this.chartsSvContent = chartsSvContent;
    this.chartsTvMoodCnt = chartsTvMoodCnt;
    this.chartsTvMoodIndex = chartsTvMoodIndex;
    this.chartsTvYearMonth = chartsTvYearMonth;
    this.themeBackground = themeBackground;
    this.themeBackgroundSv = themeBackgroundSv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, and every child field is found beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and is not attached, so
    // the caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the addView below does
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block through a break. Falling out of it therefore always means
    // a view was missing, because the only other exit is the return at its end.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        // Stops at the first missing view. If charts_pie_chart and theme_background_sv were both
        // absent, id would still hold charts_pie_chart when the throw runs, so only that one is
        // named.
        break missingId;
      }

      id = R.id.charts_bar_chart;
      BarChart chartsBarChart = ViewBindings.findChildViewById(rootView, id);
      if (chartsBarChart == null) {
        break missingId;
      }

      id = R.id.charts_btn_next;
      ImageView chartsBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (chartsBtnNext == null) {
        break missingId;
      }

      id = R.id.charts_btn_pre;
      ImageView chartsBtnPre = ViewBindings.findChildViewById(rootView, id);
      if (chartsBtnPre == null) {
        break missingId;
      }

      id = R.id.charts_btn_share;
      ImageView chartsBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (chartsBtnShare == null) {
        break missingId;
      }

      id = R.id.charts_line_chart;
      LineChart chartsLineChart = ViewBindings.findChildViewById(rootView, id);
      if (chartsLineChart == null) {
        break missingId;
      }

      id = R.id.charts_ll_ab;
      LinearLayout chartsLlAb = ViewBindings.findChildViewById(rootView, id);
      if (chartsLlAb == null) {
        break missingId;
      }

      id = R.id.charts_ll_block_1;
      LinearLayout chartsLlBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (chartsLlBlock1 == null) {
        break missingId;
      }

      id = R.id.charts_ll_block_2;
      LinearLayout chartsLlBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (chartsLlBlock2 == null) {
        break missingId;
      }

      id = R.id.charts_ll_block_3;
      LinearLayout chartsLlBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (chartsLlBlock3 == null) {
        break missingId;
      }

      id = R.id.charts_ll_block_4;
      LinearLayout chartsLlBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (chartsLlBlock4 == null) {
        break missingId;
      }

      id = R.id.charts_pie_chart;
      PieChart chartsPieChart = ViewBindings.findChildViewById(rootView, id);
      if (chartsPieChart == null) {
        break missingId;
      }

      id = R.id.charts_sv_content;
      ScrollView chartsSvContent = ViewBindings.findChildViewById(rootView, id);
      if (chartsSvContent == null) {
        break missingId;
      }

      id = R.id.charts_tv_mood_cnt;
      MediumBold03TextView chartsTvMoodCnt = ViewBindings.findChildViewById(rootView, id);
      if (chartsTvMoodCnt == null) {
        break missingId;
      }

      id = R.id.charts_tv_mood_index;
      MediumBold03TextView chartsTvMoodIndex = ViewBindings.findChildViewById(rootView, id);
      if (chartsTvMoodIndex == null) {
        break missingId;
      }

      id = R.id.charts_tv_year_month;
      TextView chartsTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (chartsTvYearMonth == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      id = R.id.theme_background_sv;
      ThemeBackground themeBackgroundSv = ViewBindings.findChildViewById(rootView, id);
      if (themeBackgroundSv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a RelativeLayout,
      // even after all eighteen lookups succeed.
      return new ActivityChartsBinding((RelativeLayout) rootView, btnBack, chartsBarChart,
          chartsBtnNext, chartsBtnPre, chartsBtnShare, chartsLineChart, chartsLlAb, chartsLlBlock1,
          chartsLlBlock2, chartsLlBlock3, chartsLlBlock4, chartsPieChart, chartsSvContent,
          chartsTvMoodCnt, chartsTvMoodIndex, chartsTvYearMonth, themeBackground,
          themeBackgroundSv);
    }
    // getResourceName turns the int id into a package:type/entry name, for example one ending in
    // id/charts_pie_chart, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a dedicated exception type, so
    // code that wants to catch this case must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
