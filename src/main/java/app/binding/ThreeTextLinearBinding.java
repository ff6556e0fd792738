/*
 * Binds the three_text_linear layout, a LinearLayout root with three required EmmoTextViews under
 * first_text, second_text and third_text. Both inflate overloads end in bind, which looks the
 * views up in that order and throws with the first missing view's resource name, or else returns
 * them as fields.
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

public final class ThreeTextLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmmoTextView firstText;

  @NonNull
  public final EmmoTextView secondText;

  @NonNull
  public final EmmoTextView thirdText;

  public ThreeTextLinearBinding(@NonNull LinearLayout rootView,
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
  public static ThreeTextLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeTextLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.three_text_linear, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeTextLinearBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block acts as a shared error exit: any break skips the return and lands on the
    // throw, with id naming the view that failed.
    missingId: {
      id = R.id.first_text;
      EmmoTextView firstText = ViewFinder.find(rootView, R.id.first_text);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      EmmoTextView secondText = ViewFinder.find(rootView, R.id.second_text);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      EmmoTextView thirdText = ViewFinder.find(rootView, R.id.third_text);
      if (thirdText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new ThreeTextLinearBinding((LinearLayout) rootView, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
