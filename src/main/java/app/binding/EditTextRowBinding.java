/*
 * Inflates the edit_text_row layout and exposes its ThemeLinearLayout root, an AppCompatEditText,
 * two icons and a title TextView. bind looks up the four children in a fixed order, stops at the
 * first one the lookup returns null for, and keeps every view it checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import androidx.viewbinding.ViewBinding;

public final class EditTextRowBinding implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout rootView;

  /**
   * Bound from id edit_text.
   */
  @NonNull
  public final AppCompatEditText inputText;

  /**
   * Bound from id edit_leading_icon.
   */
  @NonNull
  public final ImageView leadingIcon;

  /**
   * Bound from id edit_trailing_icon.
   */
  @NonNull
  public final ImageView trailingIcon;

  /**
   * Bound from id row_title.
   */
  @NonNull
  public final TextView titleText;

  public EditTextRowBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull AppCompatEditText inputText, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root. The view is added by hand
    // below, so a true attachToParent with a null parent cannot work.
    View root = inflater.inflate(R.layout.edit_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.edit_text;
      AppCompatEditText inputText = ViewFinder.findView(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.edit_leading_icon;
      ImageView leadingIcon = ViewFinder.findView(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.edit_trailing_icon;
      ImageView trailingIcon = ViewFinder.findView(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // row_title is checked last, so with both it and edit_text absent the message names
      // edit_text.
      id = R.id.row_title;
      TextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed. A root of another type throws
      // ClassCastException.
      return new EditTextRowBinding((ThemeLinearLayout) rootView, inputText, leadingIcon,
          trailingIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
