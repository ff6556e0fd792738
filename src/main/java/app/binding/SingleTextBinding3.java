/*
 * Binds the single_text layout, a FrameLayout root, to its one EmmoTextView found by ID, either by
 * inflating it or from an existing view passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding3 implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final EmmoTextView text;

  public SingleTextBinding3(@NonNull FrameLayout rootLayout, @NonNull EmmoTextView text) {
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding3 bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block, and the ID is turned into a name for the
    // message only when the view is absent.
    EmmoTextView text = ViewFinder.findChildViewById(rootView, R.id.text_view);
    if (text == null) {
      int id = R.id.text_view;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a missing text_view is reported even when the root is
    // not a FrameLayout.
    return new SingleTextBinding3((FrameLayout) rootView, text);
  }
}
