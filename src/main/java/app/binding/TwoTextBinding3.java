/*
 * Binds two_text3, a LinearLayout with two EmmoTextView children. inflate builds the tree and
 * passes its root to bind, which resolves first_text then second_text into final fields. If a
 * child is missing, bind throws a NullPointerException naming the first missing ID. getRoot
 * returns the LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class TwoTextBinding3 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmmoTextView firstText;

  @NonNull
  public final EmmoTextView secondText;

  public TwoTextBinding3(@NonNull LinearLayout rootView, @NonNull EmmoTextView firstText,
      @NonNull EmmoTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the LinearLayout itself. When attachToParent is true,
    // addView runs on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.two_text3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding3 bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // first_text is checked before second_text, so with both missing the message names
      // first_text.
      EmmoTextView firstText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.first_text);
      if (firstText == null) {
        id = R.id.first_text;
        break missingId;
      }

      EmmoTextView secondText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.second_text);
      if (secondText == null) {
        id = R.id.second_text;
        break missingId;
      }

      // The root cast to LinearLayout runs only after both children were found, and throws
      // ClassCastException for any other root type.
      return new TwoTextBinding3((LinearLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
