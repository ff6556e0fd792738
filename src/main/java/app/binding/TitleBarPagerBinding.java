/*
 * Binds the title_bar_pager layout, whose root is a GlobalEmmoBackground holding a MagicIndicator,
 * a HackyViewPager and an EmmoTitleBar. inflate builds the tree and passes it to bind, which finds
 * the three children by ID in that order and stores them with the root; a child not found aborts
 * with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.HackyViewPager;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.magicindicator.MagicIndicator;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TitleBarPagerBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final HackyViewPager pager;

  @NonNull
  public final EmmoTitleBar titleBar;

  public TitleBarPagerBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull MagicIndicator indicator, @NonNull HackyViewPager pager,
      @NonNull EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached so parent only contributes layout parameters; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.title_bar_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID of the first missing
    // child for the message below.
    missingId: {
      id = R.id.magic_indicator_view;
      MagicIndicator indicator = ViewFinder.findView(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.hacky_view_pager_view;
      HackyViewPager pager = ViewFinder.findView(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to GlobalEmmoBackground only after all three lookups pass; a root of
      // another type fails with ClassCastException instead of the missing-view message.
      return new TitleBarPagerBinding((GlobalEmmoBackground) rootView, indicator, pager, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
