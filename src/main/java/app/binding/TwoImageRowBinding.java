/*
 * Inflates two_image_row and exposes its LinearLayout root with leading and trailing icons. bind
 * requires four children, checked in this order: leading_icon, trailing_icon, value_text and
 * title_text. It keeps only the two icons.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class TwoImageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  public TwoImageRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is manual, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.two_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.leading_icon;
      ImageView leadingIcon = ViewFinder.findView(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewFinder.findView(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a LinearLayout throws
      // ClassCastException once both icons are found, before value_text and title_text are
      // checked.
      LinearLayout rowLayout = (LinearLayout) rootView;

      // value_text and title_text are required only as checks; neither reaches the constructor.
      id = R.id.value_text;
      EmmoTextView valueText = ViewFinder.findView(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.title_text;
      EmmoTextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TwoImageRowBinding(rowLayout, leadingIcon, trailingIcon);
    }
    // For example, with only title_text missing, the three earlier lookups pass and the message
    // ends in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
