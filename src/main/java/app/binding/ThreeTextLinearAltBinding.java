/*
 * Binds the three_text_linear_alt layout: a LinearLayout root with three required EmmoTextViews
 * under the alt_ IDs. bind looks them up in order, breaks out at the first null and throws with
 * that ID's resource name; with all three found it returns the binding holding them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class ThreeTextLinearAltBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmmoTextView firstText;

  @NonNull
  public final EmmoTextView secondText;

  @NonNull
  public final EmmoTextView thirdText;

  public ThreeTextLinearAltBinding(@NonNull LinearLayout rootView,
      @NonNull EmmoTextView firstText, @NonNull EmmoTextView secondText,
      @NonNull EmmoTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextLinearAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeTextLinearAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root rather than the parent, which only
    // supplies layout params.
    View root = inflater.inflate(R.layout.three_text_linear_alt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeTextLinearAltBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if alt_second_text is absent, id is R.id.alt_second_text when the break
    // happens, and alt_third_text is never looked up.
    missingId: {
      id = R.id.alt_first_text;
      EmmoTextView firstText = ViewFinder.find(rootView, R.id.alt_first_text);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.alt_second_text;
      EmmoTextView secondText = ViewFinder.find(rootView, R.id.alt_second_text);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.alt_third_text;
      EmmoTextView thirdText = ViewFinder.find(rootView, R.id.alt_third_text);
      if (thirdText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ThreeTextLinearAltBinding((LinearLayout) rootView, firstText, secondText,
          thirdText);
    }
    // Converts the failed ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
