/*
 * Inflates the shadow_text layout and exposes its ThemeShadowLayout root, an EmmoTextView from
 * content_text and a TextView from title_text. bind checks the two ids in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import androidx.viewbinding.ViewBinding;

public final class ShadowTextBinding2 implements ViewBinding {
  @NonNull
  public final ThemeShadowLayout rootView;

  @NonNull
  public final EmmoTextView contentText;

  @NonNull
  public final TextView titleText;

  public ShadowTextBinding2(@NonNull ThemeShadowLayout rootView,
      @NonNull EmmoTextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The view is attached by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.shadow_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowTextBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.content_text;
      EmmoTextView contentText = ViewFinder.findView(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Checked after content_text, so with both missing the message names content_text.
      id = R.id.title_text;
      TextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when both children are found. The root cast throws ClassCastException for any
      // root that is not a ThemeShadowLayout.
      return new ShadowTextBinding2((ThemeShadowLayout) rootView, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
