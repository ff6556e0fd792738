/*
 * Builds a typed holder for the background_tab_pager layout. inflate creates the view tree and
 * bind resolves each required child by id before passing them to the constructor. The lookups run
 * in a fixed order inside one labeled block, and the first null stops the search so the method
 * throws, naming that id. The holder keeps the root, cast to EmmoBackground, plus eight child
 * views, and getRoot returns that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

/**
 * An instance is only built after every required child has been found, so each field holds a
 * non-null view from the same inflated tree.
 */
public final class BackgroundTabPagerBinding implements ViewBinding {
  @NonNull
  public final EmmoBackground rootView;

  @NonNull
  public final EmmoTextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EmmoTabLayout tabs;

  @NonNull
  public final EmmoTitleBar titleBar;

  @NonNull
  public final EmmoTextView firstLabel;

  @NonNull
  public final EmmoTextView secondLabel;

  @NonNull
  public final ViewPager2 pager;

  public BackgroundTabPagerBinding(@NonNull EmmoBackground rootView,
      @NonNull EmmoTextView title, @NonNull ImageView icon, @NonNull LinearLayout container,
      @NonNull EmmoTabLayout tabs, @NonNull EmmoTitleBar titleBar,
      @NonNull EmmoTextView firstLabel, @NonNull EmmoTextView secondLabel,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.container = container;
    this.tabs = tabs;
    this.titleBar = titleBar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout params for the root. Adding
    // the root afterwards keeps the returned view the layout's own root; attaching during inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.background_tab_pager, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundTabPagerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Any break from this block skips the return and falls through to the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.app_bar;
      // The app bar is checked first, so a layout without app_bar fails here before any other
      // child is looked up.
      AppBarLayout appBar = ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.title;
      EmmoTextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tabs;
      EmmoTabLayout tabs = ViewFinder.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.first_label;
      EmmoTextView firstLabel = ViewFinder.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      EmmoTextView secondLabel = ViewFinder.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewFinder.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not an EmmoBackground
      // throws ClassCastException here, after all lookups have passed.
      return new BackgroundTabPagerBinding((EmmoBackground) rootView, title, icon, container, tabs,
          titleBar, firstLabel, secondLabel, pager);
    }
    // getResourceName gives the full package:type/entry form, so the message names the id as it is
    // declared in resources. The error is raised as a NullPointerException, not as a resource
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
