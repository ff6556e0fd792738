/*
 * Binds the nestedscroll_button layout: a NestedScrollView root holding an ImageButton and two
 * TextViews, all required. bind checks left_image, button_title_text and button_body_text in that
 * order and throws with the first missing one's resource name, so each binding returned has
 * non-null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

public final class NestedScrollButtonBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Taken from the left_image ID, which must hold an ImageButton.
   */
  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  public NestedScrollButtonBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton button, @NonNull TextView titleText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedScrollButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate, which would then return the parent rather than the layout's
    // root.
    View root = inflater.inflate(R.layout.nestedscroll_button, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block to the throw below, skipping the return; id then
    // holds the ID that failed.
    missingId: {
      id = R.id.left_image;
      ImageButton button = ViewFinder.find(rootView, R.id.left_image);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_title_text;
      TextView titleText = ViewFinder.find(rootView, R.id.button_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.button_body_text;
      TextView bodyText = ViewFinder.find(rootView, R.id.button_body_text);
      if (bodyText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a NestedScrollView.
      return new NestedScrollButtonBinding((NestedScrollView) rootView, button, titleText,
          bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
