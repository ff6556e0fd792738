/*
 * Binds the text_row layout: a LinearLayout root holding one required TextView, found by the id
 * text_caption.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView captionText;

  public TextRowBinding(@NonNull LinearLayout root, @NonNull TextView captionText) {
    this.root = root;
    this.captionText = captionText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true it must be non-null, because
    // the root is added by hand.
    View root = inflater.inflate(R.layout.text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    TextView captionText = ViewFinder.findView(rootView, R.id.text_caption);
    // An absent caption ends bind with a NullPointerException whose message carries the full
    // resource name of text_caption.
    if (captionText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_caption);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new TextRowBinding((LinearLayout) rootView, captionText);
  }
}
