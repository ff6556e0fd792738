/*
 * Binds the checkable_row layout to typed fields: a LinearLayout root with an image button, a
 * check box and three text views. inflate inflates the layout, optionally attaches it, and then
 * defers to bind. bind resolves the five children in order and throws a NullPointerException
 * naming the first missing id, so a returned binding never holds a null child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class CheckableRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EmmoTextView firstText;

  @NonNull
  public final EmmoTextView secondText;

  @NonNull
  public final EmmoTextView thirdText;

  public CheckableRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton button,
      @NonNull CheckBox checkBox, @NonNull EmmoTextView firstText,
      @NonNull EmmoTextView secondText, @NonNull EmmoTextView thirdText) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created detached, and the layout params declared on its XML
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params at this point; attaching is done
    // explicitly below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.checkable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing; id then names it.
    int id;
    // Example: a layout that has button_3 and check_box_2 but lacks first_text stops at the third
    // check. id is then R.id.first_text, and second_text and third_text are never searched for.
    missingId: {
      id = R.id.button_3;
      // Each found child is cast to its field type, so a view with the right id but the wrong
      // class raises ClassCastException instead of the missing-view error.
      ImageButton button = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_3);
      if (button == null) {
        break missingId;
      }

      id = R.id.check_box_2;
      CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.check_box_2);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.first_text;
      EmmoTextView firstText = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.first_text);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      EmmoTextView secondText = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.second_text);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      EmmoTextView thirdText = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.third_text);
      if (thirdText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children exist, so a root of another
      // type surfaces only once every lookup has passed.
      return new CheckableRowBinding((LinearLayout) rootView, button, checkBox, firstText,
          secondText, thirdText);
    }
    // The message is built from the id that was current when the block was left, which is always
    // the id of the check that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
