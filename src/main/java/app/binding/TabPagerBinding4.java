/*
 * Builds a holder for tab_pager_binding4. The tabs, title bar and pager are resolved from ids
 * prefixed with tab_pager_, and the root is cast to GlobalEmmoBackground. The first missing id
 * makes bind throw with its name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

public final class TabPagerBinding4 implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final EmmoTabLayout tabs;

  @NonNull
  public final EmmoTitleBar titleBar;

  @NonNull
  public final ViewPager2 pager;

  public TabPagerBinding4(@NonNull GlobalEmmoBackground rootView, @NonNull EmmoTabLayout tabs,
      @NonNull EmmoTitleBar titleBar, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.titleBar = titleBar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching here would make inflate return the parent
    // instead of this root.
    View root = inflater.inflate(R.layout.tab_pager_binding4, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding4 bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Each break goes to the throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.tab_pager_tabs;
      EmmoTabLayout tabs = ViewFinder.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tab_pager_title_bar;
      EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tab_pager_pager;
      ViewPager2 pager = ViewFinder.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a GlobalEmmoBackground, or this cast throws after all three lookups
      // succeed.
      return new TabPagerBinding4((GlobalEmmoBackground) rootView, tabs, titleBar, pager);
    }
    // Names the missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
