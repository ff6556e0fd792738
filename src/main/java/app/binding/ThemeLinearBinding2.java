/*
 * Binds the theme_linear2 layout. inflate loads it, and bind resolves six child ids under a
 * ThemeLinearLayout root, throwing with the name of the first one absent. The binding keeps three
 * text views and two images. A linear layout must be present but is not stored, and the root cast
 * sits midway through the lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.theme.ThemeLinearLayout;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/**
 * Binds a layout rooted at a ThemeLinearLayout. Once bind returns, the titleText, both images and both
 * labels are non-null.
 */
public final class ThemeLinearBinding2 implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final TextView contentText;

  /**
   * acceptButton is read from the text_view_view id, which several other bindings in this package
   * check as a title. Each binding looks it up within its own root.
   */
  @NonNull
  public final TextView acceptButton;

  public ThemeLinearBinding2(@NonNull ThemeLinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView closeButton, @NonNull ImageView imageEnd, @NonNull TextView contentText,
      @NonNull TextView acceptButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.imageEnd = imageEnd;
    this.contentText = contentText;
    this.acceptButton = acceptButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeLinearBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout params during inflation. addView attaches the root when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ThemeLinearBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_linear2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeLinearBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.text_view_view_24;
      TextView titleText = (TextView) ViewFinder.findView(rootView, R.id.text_view_view_24);
      if (titleText == null) {
        break missingId;
      }

      // closeButton comes from image_start_2, the same id BackgroundSeekBinding reads as
      // imageStart.
      id = R.id.image_start_2;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, R.id.image_start_2);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image_view_view_30;
      ImageView imageEnd = (ImageView) ViewFinder.findView(rootView, R.id.image_view_view_30);
      if (imageEnd == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ThemeLinearLayout throws
      // ClassCastException after the first three views are found, before the linear layout and the
      // last two text views are checked, so a missing view among those goes unreported.
      ThemeLinearLayout themeLinear = (ThemeLinearLayout) rootView;

      // lin is a presence check only: its absence fails the bind, though no field holds it.
      id = R.id.linear_layout_view_42;
      LinearLayout lin = (LinearLayout) ViewFinder.findView(rootView, R.id.linear_layout_view_42);
      if (lin == null) {
        break missingId;
      }

      id = R.id.text_view_view_26;
      TextView contentText = (TextView) ViewFinder.findView(rootView, R.id.text_view_view_26);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_view_view;
      TextView acceptButton = (TextView) ViewFinder.findView(rootView, R.id.text_view_view);
      if (acceptButton == null) {
        break missingId;
      }

      return new ThemeLinearBinding2(themeLinear, titleText, closeButton, imageEnd,
          contentText, acceptButton);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
