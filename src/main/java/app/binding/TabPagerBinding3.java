/*
 * Binds the tab_pager3 layout, whose root is an EmmoBackground, and exposes a content area, a tab
 * layout, a title bar and a ViewPager2. inflate creates the tree and bind resolves the four child
 * ids in order, so the holder is built only when all of them are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

public final class TabPagerBinding3 implements ViewBinding {
  /**
   * Typed as the custom background view; bind casts to it and throws ClassCastException if the
   * layout's top view is different, while getRoot still returns it as a plain View.
   */
  public final EmmoBackground root;

  public final LinearLayout content;

  public final EmmoTabLayout tabs;

  public final EmmoTitleBar titleBar;

  public final ViewPager2 pager;

  public TabPagerBinding3(EmmoBackground root, LinearLayout content, EmmoTabLayout tabs,
      EmmoTitleBar titleBar, ViewPager2 pager) {
    this.root = root;
    this.content = content;
    this.tabs = tabs;
    this.titleBar = titleBar;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static TabPagerBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabPagerBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is off in the inflate call; only the explicit addView attaches, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tab_pager3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabPagerBinding3 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tabContent;
      LinearLayout content = ViewFinder.find(rootView, R.id.tabContent);
      if (content == null) {
        break missingId;
      }

      id = R.id.tabs;
      EmmoTabLayout tabs = ViewFinder.find(rootView, R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EmmoTitleBar titleBar = ViewFinder.find(rootView, R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      // This id is view_pager, so a missing pager gives a message naming view_pager, not pager.
      id = R.id.view_pager;
      ViewPager2 pager = ViewFinder.find(rootView, R.id.view_pager);
      if (pager == null) {
        break missingId;
      }

      return new TabPagerBinding3((EmmoBackground) rootView, content, tabs, titleBar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
