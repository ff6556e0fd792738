/*
 * Binds a small overlay layout whose FrameLayout root comes with one text view. inflate builds it
 * from R.layout.text_overlay, and bind looks up the text view by ID, throwing with the resource
 * name if it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

public final class TextOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmmoTextView textView;

  public TextOverlayBinding(@NonNull final FrameLayout root,
      @NonNull final FrameLayout container, @NonNull final EmmoTextView textView) {
    this.root = root;
    this.container = container;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TextOverlayBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextOverlayBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent supplies layout parameters only. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    final View root = inflater.inflate(R.layout.text_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOverlayBinding bind(@NonNull final View rootView) {
    // container is the root itself, cast to FrameLayout, so root and container refer to the same
    // view. A root of any other type fails here with ClassCastException.
    final FrameLayout container = (FrameLayout) rootView;
    // With one required view, a direct null check takes the place of the labeled block used by the
    // other bindings. The same message format is kept.
    final EmmoTextView textView = (EmmoTextView) ViewFinder.find(rootView, R.id.text_view);
    if (textView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TextOverlayBinding((FrameLayout) rootView, container, textView);
  }
}
