/*
 * Binds the three-button bar layout to typed fields. inflate builds the view tree from
 * R.layout.button_bar and passes it to bind. bind looks up each button by ID and returns a binding
 * that holds the root and the three buttons. If a button is not found, it throws instead, naming
 * the first missing ID. All fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import app.core.handler.ViewFinder;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout root;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  public ButtonBarBinding(@NonNull final ThemeLinearLayout root,
      @NonNull final AppCompatButton firstButton, @NonNull final AppCompatButton secondButton,
      @NonNull final AppCompatButton thirdButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching the view. Attaching is done separately below, so parent must be non-null whenever
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull final View rootView) {
    // id always holds the ID tried last, so when the labeled block is left early it names the
    // missing view. For example, if second_button is absent, the message uses R.id.second_button
    // and third_button is never looked up.
    int id;
    missingId: {
      id = R.id.first_button;
      final AppCompatButton firstButton = (AppCompatButton) ViewFinder.find(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      final AppCompatButton secondButton = (AppCompatButton) ViewFinder.find(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      final AppCompatButton thirdButton = (AppCompatButton) ViewFinder.find(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The root itself must be a ThemeLinearLayout, or this cast throws ClassCastException even
      // after all three lookups succeed.
      return new ButtonBarBinding((ThemeLinearLayout) rootView, firstButton, secondButton,
          thirdButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
