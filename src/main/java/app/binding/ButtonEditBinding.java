/*
 * Holds typed references to the button_edit layout's button, edit text, image and label under a
 * ThemeLinearLayout root. inflate loads the layout and calls bind, which looks up the four ids in
 * order and throws naming the first missing one. Every view bind finds is kept, so the fields
 * match the lookups one to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ButtonEditBinding implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final EmmoEditText text;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  public ButtonEditBinding(@NonNull ThemeLinearLayout rootView, @NonNull AppCompatButton button,
      @NonNull EmmoEditText text, @NonNull ImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent only shapes the root's layout params during inflation. The root is attached
   * by addView only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ButtonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.button_2;
      AppCompatButton button = (AppCompatButton) ViewFinder.findView(rootView, R.id.button_2);
      if (button == null) {
        break missingId;
      }

      id = R.id.text_3;
      EmmoEditText text = (EmmoEditText) ViewFinder.findView(rootView, R.id.text_3);
      if (text == null) {
        break missingId;
      }

      // The image field is read from the iv_pro id and the label from label_2, so layout edits to
      // those ids must be matched here.
      id = R.id.iv_pro;
      ImageView image = (ImageView) ViewFinder.findView(rootView, R.id.iv_pro);
      if (image == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label = (TextView) ViewFinder.findView(rootView, R.id.label_2);
      if (label == null) {
        break missingId;
      }

      // The ThemeLinearLayout cast runs after the four lookups, so a wrong root type throws
      // ClassCastException, not the missing-view error.
      return new ButtonEditBinding((ThemeLinearLayout) rootView, button, text, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
