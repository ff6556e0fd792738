/*
 * Holds typed references to the dialog layout's scroll root, its two buttons and its text view,
 * each found once by id. inflate builds the layout and passes the root to bind. bind either builds
 * the binding or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class DialogBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts its argument to NestedScrollView only after all child
   * lookups succeed, so a root of another type fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton restoreButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final EmmoTextView previewText;

  public DialogBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton restoreButton, @NonNull AppCompatButton cancelButton,
      @NonNull EmmoTextView previewText) {
    this.rootView = rootView;
    this.restoreButton = restoreButton;
    this.cancelButton = cancelButton;
    this.previewText = previewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, and
    // bind needs that root. parent still supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. The
    // exception below therefore names the first missing view, and later views are never looked up.
    missingId: {
      id = R.id.button_primary;
      AppCompatButton restoreButton = ViewFinder.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      AppCompatButton cancelButton = ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      EmmoTextView previewText = ViewFinder.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      return new DialogBinding((NestedScrollView) rootView, restoreButton, cancelButton,
          previewText);
    }
    // getResourceName turns the integer id into its full package:id/name form, so the message
    // names the view, for example ending in id/button_secondary when only the first button was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
