/*
 * Gives typed access to the main screen layout: a ConstraintLayout root holding many icons,
 * panels, frames and text views, plus custom zoom, overflow, guide, loading and first-letter views
 * and a nested binding for an included panel. inflate creates the layout from R.layout.main_screen
 * and hands its root to bind. bind looks up each id in a fixed order and, once all are found,
 * passes the stored ones to the constructor in its parameter order. The first id not found stops
 * the lookups and raises a NullPointerException naming that id, so bind never returns a partly
 * filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.PalFirstLetterView;
import emmo.diary.app.view.PalWorldGuideOverlayView;
import emmo.diary.app.view.PalWorldLoadingView;
import emmo.diary.app.view.PalWorldOverflowLayout;
import emmo.diary.app.view.ZoomableFrameLayout;
import emmo.diary.app.view.ZoomableScrollView;
import emmo.diary.app.view.weather.WeatherParticleView;

public final class MainScreenBinding3 implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it receives to ConstraintLayout only after
   * every child lookup succeeds, so a root of another type fails with ClassCastException, not with
   * the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field from here down holds a child that bind found by id and is assigned once in the
   * constructor. Each field name matches the id it was looked up under, except includedPanel,
   * whose id is included_panel.
   */
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final LinearLayout panelSecond;

  @NonNull
  public final LinearLayout panelThird;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final ImageView iconSixth;

  @NonNull
  public final ImageView iconSeventh;

  @NonNull
  public final LinearLayout panelFourth;

  @NonNull
  public final LinearLayout panelFifth;

  @NonNull
  public final ImageView iconEighth;

  @NonNull
  public final ImageView iconNinth;

  @NonNull
  public final ImageView iconTenth;

  @NonNull
  public final ImageView iconEleventh;

  @NonNull
  public final LinearLayout panelSixth;

  @NonNull
  public final ImageView iconTwelfth;

  @NonNull
  public final LinearLayout panelSeventh;

  @NonNull
  public final LinearLayout panelEighth;

  @NonNull
  public final LinearLayout panelNinth;

  @NonNull
  public final ImageView iconThirteenth;

  /**
   * Typed as ZoomableFrameLayout rather than FrameLayout, so callers can use members of that type
   * without a cast. The same holds for firstLetterView, both overflow layouts, guideOverlayView,
   * loadingView and scrollView.
   */
  @NonNull
  public final ZoomableFrameLayout zoomableFrame;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final LinearLayout panelTenth;

  @NonNull
  public final LinearLayout panelEleventh;

  @NonNull
  public final PalFirstLetterView firstLetterView;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final ImageView iconFourteenth;

  @NonNull
  public final ImageView iconFifteenth;

  @NonNull
  public final ImageView iconSixteenth;

  @NonNull
  public final ImageView iconSeventeenth;

  @NonNull
  public final ImageView iconEighteenth;

  @NonNull
  public final ImageView iconNineteenth;

  @NonNull
  public final ImageView iconTwentieth;

  @NonNull
  public final LinearLayout panelTwelfth;

  @NonNull
  public final LinearLayout panelThirteenth;

  /**
   * Holds a nested binding, not the included view itself. bind finds the view under included_panel
   * and wraps it with IncludedPanelBinding.bind, so callers reach the included layout's children
   * through this object.
   */
  @NonNull
  public final IncludedPanelBinding includedPanel;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final FrameLayout frameFifth;

  @NonNull
  public final LinearLayout panelFourteenth;

  /**
   * Declared as plain View, so callers get only View members from it without a cast.
   */
  @NonNull
  public final View anchorView;

  /**
   * overflowLayoutFirst and overflowLayoutSecond share one type and come from separate ids.
   * Swapping them in the constructor call would compile without error and bind each field to the
   * other view.
   */
  @NonNull
  public final PalWorldOverflowLayout overflowLayoutFirst;

  @NonNull
  public final LinearLayout panelFifteenth;

  @NonNull
  public final FrameLayout frameSixth;

  @NonNull
  public final LinearLayout panelSixteenth;

  @NonNull
  public final LinearLayout panelSeventeenth;

  /**
   * Six TextView fields follow in a row. Because they share a type, the compiler cannot catch a
   * mismatch between their order here, in the constructor parameters and in bind's final call.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final LinearLayout panelEighteenth;

  @NonNull
  public final LinearLayout panelNineteenth;

  @NonNull
  public final FrameLayout frameSeventh;

  @NonNull
  public final LinearLayout panelTwenty;

  @NonNull
  public final FrameLayout frameEighth;

  @NonNull
  public final PalWorldOverflowLayout overflowLayoutSecond;

  @NonNull
  public final PalWorldGuideOverlayView guideOverlayView;

  @NonNull
  public final PalWorldLoadingView loadingView;

  @NonNull
  public final ZoomableScrollView scrollView;

  public MainScreenBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull LinearLayout panelFirst, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull LinearLayout panelSecond,
      @NonNull LinearLayout panelThird, @NonNull ImageView iconFifth, @NonNull ImageView iconSixth,
      @NonNull ImageView iconSeventh, @NonNull LinearLayout panelFourth,
      @NonNull LinearLayout panelFifth, @NonNull ImageView iconEighth,
      @NonNull ImageView iconNinth, @NonNull ImageView iconTenth, @NonNull ImageView iconEleventh,
      @NonNull LinearLayout panelSixth, @NonNull ImageView iconTwelfth,
      @NonNull LinearLayout panelSeventh, @NonNull LinearLayout panelEighth,
      @NonNull LinearLayout panelNinth, @NonNull ImageView iconThirteenth,
      @NonNull ZoomableFrameLayout zoomableFrame, @NonNull FrameLayout frameFirst,
      @NonNull LinearLayout panelTenth, @NonNull LinearLayout panelEleventh,
      @NonNull PalFirstLetterView firstLetterView, @NonNull FrameLayout frameSecond,
      @NonNull ImageView iconFourteenth, @NonNull ImageView iconFifteenth,
      @NonNull ImageView iconSixteenth, @NonNull ImageView iconSeventeenth,
      @NonNull ImageView iconEighteenth, @NonNull ImageView iconNineteenth,
      @NonNull ImageView iconTwentieth, @NonNull LinearLayout panelTwelfth,
      @NonNull LinearLayout panelThirteenth, @NonNull IncludedPanelBinding includedPanel,
      @NonNull FrameLayout frameThird, @NonNull FrameLayout frameFourth,
      @NonNull FrameLayout frameFifth, @NonNull LinearLayout panelFourteenth,
      @NonNull View anchorView, @NonNull PalWorldOverflowLayout overflowLayoutFirst,
      @NonNull LinearLayout panelFifteenth, @NonNull FrameLayout frameSixth,
      @NonNull LinearLayout panelSixteenth, @NonNull LinearLayout panelSeventeenth,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull LinearLayout panelEighteenth, @NonNull LinearLayout panelNineteenth,
      @NonNull FrameLayout frameSeventh, @NonNull LinearLayout panelTwenty,
      @NonNull FrameLayout frameEighth, @NonNull PalWorldOverflowLayout overflowLayoutSecond,
      @NonNull PalWorldGuideOverlayView guideOverlayView, @NonNull PalWorldLoadingView loadingView,
      @NonNull ZoomableScrollView scrollView) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.panelFirst = panelFirst;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.panelSecond = panelSecond;
    this.panelThird = panelThird;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.iconSeventh = iconSeventh;
    this.panelFourth = panelFourth;
    this.panelFifth = panelFifth;
    this.iconEighth = iconEighth;
    this.iconNinth = iconNinth;
    this.iconTenth = iconTenth;
    this.iconEleventh = iconEleventh;
    this.panelSixth = panelSixth;
    this.iconTwelfth = iconTwelfth;
    this.panelSeventh = panelSeventh;
    this.panelEighth = panelEighth;
    this.panelNinth = panelNinth;
    this.iconThirteenth = iconThirteenth;
    this.zoomableFrame = zoomableFrame;
    this.frameFirst = frameFirst;
    this.panelTenth = panelTenth;
    this.panelEleventh = panelEleventh;
    this.firstLetterView = firstLetterView;
    this.frameSecond = frameSecond;
    this.iconFourteenth = iconFourteenth;
    this.iconFifteenth = iconFifteenth;
    this.iconSixteenth = iconSixteenth;
    this.iconSeventeenth = iconSeventeenth;
    this.iconEighteenth = iconEighteenth;
    this.iconNineteenth = iconNineteenth;
    this.iconTwentieth = iconTwentieth;
    this.panelTwelfth = panelTwelfth;
    this.panelThirteenth = panelThirteenth;
    this.includedPanel = includedPanel;
    this.frameThird = frameThird;
    this.frameFourth = frameFourth;
    this.frameFifth = frameFifth;
    this.panelFourteenth = panelFourteenth;
    this.anchorView = anchorView;
    this.overflowLayoutFirst = overflowLayoutFirst;
    this.panelFifteenth = panelFifteenth;
    this.frameSixth = frameSixth;
    this.panelSixteenth = panelSixteenth;
    this.panelSeventeenth = panelSeventeenth;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.panelEighteenth = panelEighteenth;
    this.panelNineteenth = panelNineteenth;
    this.frameSeventh = frameSeventh;
    this.panelTwenty = panelTwenty;
    this.frameEighth = frameEighth;
    this.overflowLayoutSecond = overflowLayoutSecond;
    this.guideOverlayView = guideOverlayView;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
  }

  /**
   * Returns the ConstraintLayout root. When inflate was called without attaching, this is the view
   * the caller must add to a container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no parent-derived layout parameters and
   * the caller must attach getRoot itself.
   */
  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root, which bind
    // requires, rather than the parent. parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    // Attaching is done by addView after inflation, which appends the root after the parent's
    // existing children. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding3 bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives a break and can be
    // named in the exception.
    int id;
    // Each lookup writes its id before searching, and a null result breaks out of this block,
    // skipping all later lookups and the constructor call. For example, if panelThird is missing,
    // the first six lookups succeed, id holds R.id.panelThird, and the error names that resource.
    missingId: {
      // Lookup order decides only which id is reported when several views are absent. When all are
      // present, the result is the same in any order.
      id = R.id.iconFirst;
      ImageView iconFirst = ViewFinder.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.iconSecond;
      ImageView iconSecond = ViewFinder.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.panelFirst;
      LinearLayout panelFirst = ViewFinder.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.iconThird;
      ImageView iconThird = ViewFinder.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.iconFourth;
      ImageView iconFourth = ViewFinder.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.panelSecond;
      LinearLayout panelSecond = ViewFinder.findChildViewById(rootView, id);
      if (panelSecond == null) {
        break missingId;
      }

      id = R.id.panelThird;
      LinearLayout panelThird = ViewFinder.findChildViewById(rootView, id);
      if (panelThird == null) {
        break missingId;
      }

      id = R.id.iconFifth;
      ImageView iconFifth = ViewFinder.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.iconSixth;
      ImageView iconSixth = ViewFinder.findChildViewById(rootView, id);
      if (iconSixth == null) {
        break missingId;
      }

      id = R.id.iconSeventh;
      ImageView iconSeventh = ViewFinder.findChildViewById(rootView, id);
      if (iconSeventh == null) {
        break missingId;
      }

      id = R.id.panelFourth;
      LinearLayout panelFourth = ViewFinder.findChildViewById(rootView, id);
      if (panelFourth == null) {
        break missingId;
      }

      id = R.id.panelFifth;
      LinearLayout panelFifth = ViewFinder.findChildViewById(rootView, id);
      if (panelFifth == null) {
        break missingId;
      }

      id = R.id.iconEighth;
      ImageView iconEighth = ViewFinder.findChildViewById(rootView, id);
      if (iconEighth == null) {
        break missingId;
      }

      id = R.id.iconNinth;
      ImageView iconNinth = ViewFinder.findChildViewById(rootView, id);
      if (iconNinth == null) {
        break missingId;
      }

      id = R.id.iconTenth;
      ImageView iconTenth = ViewFinder.findChildViewById(rootView, id);
      if (iconTenth == null) {
        break missingId;
      }

      id = R.id.iconEleventh;
      ImageView iconEleventh = ViewFinder.findChildViewById(rootView, id);
      if (iconEleventh == null) {
        break missingId;
      }

      id = R.id.panelSixth;
      LinearLayout panelSixth = ViewFinder.findChildViewById(rootView, id);
      if (panelSixth == null) {
        break missingId;
      }

      id = R.id.iconTwelfth;
      ImageView iconTwelfth = ViewFinder.findChildViewById(rootView, id);
      if (iconTwelfth == null) {
        break missingId;
      }

      id = R.id.panelSeventh;
      LinearLayout panelSeventh = ViewFinder.findChildViewById(rootView, id);
      if (panelSeventh == null) {
        break missingId;
      }

      id = R.id.panelEighth;
      LinearLayout panelEighth = ViewFinder.findChildViewById(rootView, id);
      if (panelEighth == null) {
        break missingId;
      }

      id = R.id.panelNinth;
      LinearLayout panelNinth = ViewFinder.findChildViewById(rootView, id);
      if (panelNinth == null) {
        break missingId;
      }

      id = R.id.iconThirteenth;
      ImageView iconThirteenth = ViewFinder.findChildViewById(rootView, id);
      if (iconThirteenth == null) {
        break missingId;
      }

      // From here on the lookups return custom view types. A null result is handled the same way
      // as for plain views.
      id = R.id.zoomableFrame;
      ZoomableFrameLayout zoomableFrame = ViewFinder.findChildViewById(rootView, id);
      if (zoomableFrame == null) {
        break missingId;
      }

      id = R.id.frameFirst;
      FrameLayout frameFirst = ViewFinder.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.panelTenth;
      LinearLayout panelTenth = ViewFinder.findChildViewById(rootView, id);
      if (panelTenth == null) {
        break missingId;
      }

      id = R.id.panelEleventh;
      LinearLayout panelEleventh = ViewFinder.findChildViewById(rootView, id);
      if (panelEleventh == null) {
        break missingId;
      }

      // The field and the id share the name firstLetterView, so renaming the id in the layout
      // requires renaming it here and in the constructor call.
      id = R.id.firstLetterView;
      PalFirstLetterView firstLetterView = ViewFinder.findChildViewById(rootView, id);
      if (firstLetterView == null) {
        break missingId;
      }

      id = R.id.frameSecond;
      FrameLayout frameSecond = ViewFinder.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.iconSecondTitlebar;
      ImageView iconSecondTitlebar = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondTitlebar == null) {
        break missingId;
      }

      id = R.id.iconSecondTitlebar2;
      ImageView iconSecondTitlebar2 = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondTitlebar2 == null) {
        break missingId;
      }

      id = R.id.iconSecond2;
      ImageView iconSecond2 = ViewFinder.findChildViewById(rootView, id);
      if (iconSecond2 == null) {
        break missingId;
      }

      id = R.id.iconSecondSummary;
      ImageView iconSecondSummary = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondSummary == null) {
        break missingId;
      }

      id = R.id.iconSecondSummary2;
      ImageView iconSecondSummary2 = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondSummary2 == null) {
        break missingId;
      }

      id = R.id.iconSecondSummary3;
      ImageView iconSecondSummary3 = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondSummary3 == null) {
        break missingId;
      }

      id = R.id.iconFourteenth;
      ImageView iconFourteenth = ViewFinder.findChildViewById(rootView, id);
      if (iconFourteenth == null) {
        break missingId;
      }

      id = R.id.iconFifteenth;
      ImageView iconFifteenth = ViewFinder.findChildViewById(rootView, id);
      if (iconFifteenth == null) {
        break missingId;
      }

      id = R.id.iconSecondInfo;
      ImageView iconSecondInfo = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondInfo == null) {
        break missingId;
      }

      id = R.id.iconSixteenth;
      ImageView iconSixteenth = ViewFinder.findChildViewById(rootView, id);
      if (iconSixteenth == null) {
        break missingId;
      }

      id = R.id.iconSeventeenth;
      ImageView iconSeventeenth = ViewFinder.findChildViewById(rootView, id);
      if (iconSeventeenth == null) {
        break missingId;
      }

      id = R.id.iconSecondGraphic;
      ImageView iconSecondGraphic = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondGraphic == null) {
        break missingId;
      }

      id = R.id.iconEighteenth;
      ImageView iconEighteenth = ViewFinder.findChildViewById(rootView, id);
      if (iconEighteenth == null) {
        break missingId;
      }

      id = R.id.iconNineteenth;
      ImageView iconNineteenth = ViewFinder.findChildViewById(rootView, id);
      if (iconNineteenth == null) {
        break missingId;
      }

      id = R.id.iconTwentieth;
      ImageView iconTwentieth = ViewFinder.findChildViewById(rootView, id);
      if (iconTwentieth == null) {
        break missingId;
      }

      id = R.id.iconSecondTop;
      ImageView iconSecondTop = ViewFinder.findChildViewById(rootView, id);
      if (iconSecondTop == null) {
        break missingId;
      }

      id = R.id.panelTwelfth;
      LinearLayout panelTwelfth = ViewFinder.findChildViewById(rootView, id);
      if (panelTwelfth == null) {
        break missingId;
      }

      id = R.id.panelThirteenth;
      LinearLayout panelThirteenth = ViewFinder.findChildViewById(rootView, id);
      if (panelThirteenth == null) {
        break missingId;
      }

      // The included layout is found as a plain View first, so a missing include is reported under
      // included_panel before any nested lookup runs.
      id = R.id.included_panel;
      View includedPanel = ViewFinder.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what the constructor receives for includedPanel.
      IncludedPanelBinding binding_includedPanel = IncludedPanelBinding.bind(includedPanel);

      id = R.id.frameThird;
      FrameLayout frameThird = ViewFinder.findChildViewById(rootView, id);
      if (frameThird == null) {
        break missingId;
      }

      id = R.id.frameFourth;
      FrameLayout frameFourth = ViewFinder.findChildViewById(rootView, id);
      if (frameFourth == null) {
        break missingId;
      }

      id = R.id.frameFifth;
      FrameLayout frameFifth = ViewFinder.findChildViewById(rootView, id);
      if (frameFifth == null) {
        break missingId;
      }

      id = R.id.panelFourteenth;
      LinearLayout panelFourteenth = ViewFinder.findChildViewById(rootView, id);
      if (panelFourteenth == null) {
        break missingId;
      }

      // The view found here is kept as a plain View, so any view class under this id satisfies the
      // null check.
      id = R.id.anchorView;
      View anchorView = ViewFinder.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      // The first of two lookups for the same overflow layout type. The second, under
      // overflowLayoutSecond, comes near the end of the sequence.
      id = R.id.overflowLayoutFirst;
      PalWorldOverflowLayout overflowLayoutFirst = ViewFinder.findChildViewById(rootView, id);
      if (overflowLayoutFirst == null) {
        break missingId;
      }

      id = R.id.panelFifteenth;
      LinearLayout panelFifteenth = ViewFinder.findChildViewById(rootView, id);
      if (panelFifteenth == null) {
        break missingId;
      }

      id = R.id.frameSixth;
      FrameLayout frameSixth = ViewFinder.findChildViewById(rootView, id);
      if (frameSixth == null) {
        break missingId;
      }

      id = R.id.panelSixteenth;
      LinearLayout panelSixteenth = ViewFinder.findChildViewById(rootView, id);
      if (panelSixteenth == null) {
        break missingId;
      }

      id = R.id.panelSeventeenth;
      LinearLayout panelSeventeenth = ViewFinder.findChildViewById(rootView, id);
      if (panelSeventeenth == null) {
        break missingId;
      }

      // The text views are looked up in the order their ids appear here, and that order differs
      // from the six-field run in the class declaration.
      id = R.id.titleText;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.absenceLabel;
      TextView absenceLabel = ViewFinder.findChildViewById(rootView, id);
      if (absenceLabel == null) {
        break missingId;
      }

      id = R.id.absenceInfo;
      TextView absenceInfo = ViewFinder.findChildViewById(rootView, id);
      if (absenceInfo == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewFinder.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewFinder.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewFinder.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewFinder.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.panelEighteenth;
      LinearLayout panelEighteenth = ViewFinder.findChildViewById(rootView, id);
      if (panelEighteenth == null) {
        break missingId;
      }

      id = R.id.panelNineteenth;
      LinearLayout panelNineteenth = ViewFinder.findChildViewById(rootView, id);
      if (panelNineteenth == null) {
        break missingId;
      }

      id = R.id.frameSeventh;
      FrameLayout frameSeventh = ViewFinder.findChildViewById(rootView, id);
      if (frameSeventh == null) {
        break missingId;
      }

      id = R.id.panelTwenty;
      LinearLayout panelTwenty = ViewFinder.findChildViewById(rootView, id);
      if (panelTwenty == null) {
        break missingId;
      }

      id = R.id.frameEighth;
      FrameLayout frameEighth = ViewFinder.findChildViewById(rootView, id);
      if (frameEighth == null) {
        break missingId;
      }

      id = R.id.rainView;
      WeatherParticleView rainView = ViewFinder.findChildViewById(rootView, id);
      if (rainView == null) {
        break missingId;
      }

      id = R.id.overflowLayoutSecond;
      PalWorldOverflowLayout overflowLayoutSecond = ViewFinder.findChildViewById(rootView, id);
      if (overflowLayoutSecond == null) {
        break missingId;
      }

      id = R.id.guideOverlayView;
      PalWorldGuideOverlayView guideOverlayView = ViewFinder.findChildViewById(rootView, id);
      if (guideOverlayView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      PalWorldLoadingView loadingView = ViewFinder.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor call below means every id above resolved to a
      // non-null view.
      id = R.id.scrollView;
      ZoomableScrollView scrollView = ViewFinder.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The root cast happens
      // here, after all lookups, so a root that is not a ConstraintLayout fails only once every
      // child has been found.
      return new MainScreenBinding3((ConstraintLayout) rootView, iconFirst, iconSecond, panelFirst,
          iconThird, iconFourth, panelSecond, panelThird, iconFifth, iconSixth, iconSeventh,
          panelFourth, panelFifth, iconEighth, iconNinth, iconTenth, iconEleventh, panelSixth,
          iconTwelfth, panelSeventh, panelEighth, panelNinth, iconThirteenth, zoomableFrame,
          frameFirst, panelTenth, panelEleventh, firstLetterView, frameSecond, iconFourteenth,
          iconFifteenth, iconSixteenth, iconSeventeenth, iconEighteenth, iconNineteenth,
          iconTwentieth, panelTwelfth, panelThirteenth, binding_includedPanel, frameThird,
          frameFourth, frameFifth, panelFourteenth, anchorView, overflowLayoutFirst, panelFifteenth,
          frameSixth, panelSixteenth, panelSeventeenth, titleText,
          subtitleText, captionText, text1, text2, text3, panelEighteenth, panelNineteenth,
          frameSeventh, panelTwenty, frameEighth, overflowLayoutSecond, guideOverlayView,
          loadingView, scrollView);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:id/name form, so the message identifies the first missing view by name instead of by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
