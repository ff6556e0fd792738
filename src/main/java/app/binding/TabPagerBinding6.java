/*
 * Turns the vw_tab_pager layout, whose root is a LinearLayout, into references to a tab strip, its
 * horizontal scroll wrapper, a ViewPager2 and a title bar. bind looks up the four ids in that
 * order. Each result is cast to its expected type, so a view of the wrong type throws
 * ClassCastException rather than the missing-view error. The first missing id ends the lookups,
 * and its resource name is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

public final class TabPagerBinding6 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The EmmoTabLayout with the tabs. It is kept apart from the HorizontalScrollView that wraps it,
   * so each can be reached directly.
   */
  @NonNull
  public final EmmoTabLayout frameSelectedTabFavBrowser;

  @NonNull
  public final HorizontalScrollView frameSelectedTabFavBrowserScroll;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final EmmoTitleBar textTitle;

  public TabPagerBinding6(@NonNull LinearLayout rootView,
      @NonNull EmmoTabLayout frameSelectedTabFavBrowser,
      @NonNull HorizontalScrollView frameSelectedTabFavBrowserScroll,
      @NonNull ViewPager2 pager, @NonNull EmmoTitleBar textTitle) {
    this.rootView = rootView;
    this.frameSelectedTabFavBrowser = frameSelectedTabFavBrowser;
    this.frameSelectedTabFavBrowserScroll = frameSelectedTabFavBrowserScroll;
    this.pager = pager;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding6 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is checked before its scroll wrapper. If both are missing,
      // frame_selected_tab_fav_browser is the id reported.
      id = R.id.frame_selected_tab_fav_browser;
      EmmoTabLayout frameSelectedTabFavBrowser = (EmmoTabLayout) ViewFinder.findView(rootView, id);
      if (frameSelectedTabFavBrowser == null) {
        break missingId;
      }

      id = R.id.frame_selected_tab_fav_browser_scroll;
      HorizontalScrollView frameSelectedTabFavBrowserScroll =
          (HorizontalScrollView) ViewFinder.findView(rootView, id);
      if (frameSelectedTabFavBrowserScroll == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewFinder.findView(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.textTitle;
      EmmoTitleBar textTitle = (EmmoTitleBar) ViewFinder.findView(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found. Arguments follow
      // the constructor's parameter order.
      return new TabPagerBinding6((LinearLayout) rootView, frameSelectedTabFavBrowser,
          frameSelectedTabFavBrowserScroll, pager, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
