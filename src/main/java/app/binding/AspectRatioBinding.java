/*
 * Inflates the simple_aspect layout and wraps its root, which must be an
 * AspectRatioRelativeLayout. bind first checks that a child with id label_text exists, and
 * otherwise throws a NullPointerException naming that id. Both inflate overloads end in bind, and
 * the one-argument form passes no parent and does not attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.AspectRatioRelativeLayout;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class AspectRatioBinding implements ViewBinding {
  @NonNull
  public final AspectRatioRelativeLayout rootView;

  public AspectRatioBinding(@NonNull AspectRatioRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. The view is added
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_aspect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AspectRatioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.label_text;
      EmmoTextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // label_text is required but not kept. A root of any other type fails this cast with a
      // ClassCastException.
      return new AspectRatioBinding((AspectRatioRelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
