/*
 * Binds the edit_text layout, whose root is a ThemeLinearLayout holding a button, an EmmoEditText
 * and an image view. inflate creates the tree and passes it to bind, which finds the three
 * children by ID in order and builds the binding. The first child not found stops binding with an
 * exception that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final EmmoEditText editText;

  @NonNull
  public final ImageView icon;

  /**
   * The constructor stores references as given; only bind checks that each one was actually found.
   */
  public EditTextBinding(@NonNull ThemeLinearLayout rootView, @NonNull AppCompatButton button,
      @NonNull EmmoEditText editText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the view is inflated detached
    // and then added to it by hand.
    View root = inflater.inflate(R.layout.edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_2;
      AppCompatButton button = ViewFinder.findView(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.emmo_edit_text_view_2;
      EmmoEditText editText = ViewFinder.findView(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_pro;
      ImageView icon = ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new EditTextBinding((ThemeLinearLayout) rootView, button, editText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
