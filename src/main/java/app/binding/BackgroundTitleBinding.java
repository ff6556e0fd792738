/*
 * Wraps the views of the background_title layout in one object. inflate builds the view tree from
 * the layout and passes it to bind, which looks up the shadow layout, title bar and title text by
 * ID, casts the root, and stores all four in final fields. The first required view that cannot be
 * found stops binding with a NullPointerException that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.background_title}.
 */
public final class BackgroundTitleBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind gets it by casting the view it
   * receives, not by an ID lookup.
   */
  @NonNull
  public final GlobalEmmoBackground root;

  @NonNull
  public final ThemeShadowLayout shadowLayout;

  @NonNull
  public final EmmoTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  public BackgroundTitleBinding(
      @NonNull GlobalEmmoBackground root,
      @NonNull ThemeShadowLayout shadowLayout,
      @NonNull EmmoTitleBar titleBar,
      @NonNull TextView titleText) {
    this.root = root;
    this.shadowLayout = shadowLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BackgroundTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundTitleBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the new
    // root from parent without adding it, and the result is the layout's own root rather than
    // parent. The optional add happens next, so when attachToParent is true, parent must not be
    // null.
    View view = inflater.inflate(R.layout.background_title, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BackgroundTitleBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first null, so only the first missing ID is
    // reported.
    int id = R.id.shadow_layout;
    ThemeShadowLayout shadowLayout = ViewFinder.findView(rootView, id);
    if (shadowLayout == null) {
      throw missingView(rootView, id);
    }

    id = R.id.title_bar;
    EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
    if (titleBar == null) {
      throw missingView(rootView, id);
    }

    id = R.id.title_text;
    TextView titleText = ViewFinder.findView(rootView, id);
    if (titleText == null) {
      throw missingView(rootView, id);
    }

    // The cast comes after every lookup, so a root of another type throws ClassCastException only
    // once all three children were found.
    GlobalEmmoBackground root = (GlobalEmmoBackground) rootView;

    return new BackgroundTitleBinding(root, shadowLayout, titleBar, titleText);
  }

  @NonNull
  private static NullPointerException missingView(@NonNull View rootView, int missingId) {
    // getResourceName returns the ID in package:type/entry form, for example ending in
    // id/title_bar, and throws Resources.NotFoundException if the ID is not a resource.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
