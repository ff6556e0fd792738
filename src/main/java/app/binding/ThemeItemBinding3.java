/*
 * Binds the theme_item3 layout, a ThemeLinearLayout root with two icons, a title and a subtitle.
 * inflate builds the tree and hands it to bind, which resolves the icons, casts the root, resolves
 * the two texts, and passes all five views to the constructor. The first absent child stops
 * binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeLinearLayout;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.theme_item3}.
 */
public final class ThemeItemBinding3 implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout root;

  /**
   * iconOne and iconTwo are filled from icon_one and icon_two.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  /**
   * Filled from item_title, while subtitleText comes from subtitle_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ThemeItemBinding3(
      @NonNull ThemeLinearLayout root,
      @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ThemeItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeItemBinding3 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the ThemeLinearLayout root itself; parent must be
    // non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.theme_item3, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ThemeItemBinding3 bind(@NonNull View rootView) {
    int id = R.id.icon_one;
    ImageView iconOne = ViewFinder.findView(rootView, id);
    if (iconOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.icon_two;
    ImageView iconTwo = ViewFinder.findView(rootView, id);
    if (iconTwo == null) {
      throw missingView(rootView, id);
    }

    // The cast sits midway: a wrong root type is reported only after both icons are found, and
    // before the texts are checked.
    ThemeLinearLayout root = (ThemeLinearLayout) rootView;

    id = R.id.item_title;
    TextView titleText = ViewFinder.findView(rootView, id);
    if (titleText == null) {
      throw missingView(rootView, id);
    }

    id = R.id.subtitle_text;
    TextView subtitleText = ViewFinder.findView(rootView, id);
    if (subtitleText == null) {
      throw missingView(rootView, id);
    }

    return new ThemeItemBinding3(
        root,
        iconOne,
        iconTwo,
        titleText,
        subtitleText);
  }

  @NonNull
  private static NullPointerException missingView(
      @NonNull View rootView,
      int missingId) {
    // getResourceName throws Resources.NotFoundException instead if missingId is not a resource,
    // replacing the intended message.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
