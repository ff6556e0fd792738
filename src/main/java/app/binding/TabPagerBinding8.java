/*
 * Binds the tab_pager8 layout to its content layout, EmmoTabLayout tabs and ViewPager2 pager under
 * a RelativeLayout root. inflate loads the layout, and bind looks up three ids in order, throwing
 * with the name of the first one not found. Every view bind finds is kept, so the fields match the
 * lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.view.EmmoTabLayout;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class TabPagerBinding8 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmmoTabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  public TabPagerBinding8(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull EmmoTabLayout tabs, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding8 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to build the root's layout params. addView then attaches it when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static TabPagerBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_pager8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding8 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      // Lookup order decides the error: if both content_layout_7 and tabs are absent, the message
      // names content_layout_7.
      id = R.id.content_layout_7;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.content_layout_7);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      EmmoTabLayout tabs = (EmmoTabLayout) ViewFinder.findView(rootView, R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewFinder.findView(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all three lookups, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new TabPagerBinding8((RelativeLayout) rootView, contentLayout, tabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
