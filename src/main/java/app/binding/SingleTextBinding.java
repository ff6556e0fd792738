/*
 * Binds the code_row layout, whose root is itself an EmmoTextView. Both fields hold that same
 * view, and no child lookup is needed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  public final EmmoTextView root;

  /**
   * Same object as root.
   */
  @NonNull
  public final EmmoTextView rootTextAlias;

  public SingleTextBinding(@NonNull EmmoTextView root, @NonNull EmmoTextView rootTextAlias) {
    this.root = root;
    this.rootTextAlias = rootTextAlias;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.code_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // Null fails here with the message "rootView", before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    EmmoTextView rootTextView = (EmmoTextView) rootView;

    return new SingleTextBinding((EmmoTextView) rootView, rootTextView);
  }
}
