/*
 * Binds single_text2, whose whole layout is one EmmoTextView. With no children to look up, bind
 * only wraps the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class SingleTextBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final EmmoTextView rootView;

  public SingleTextBinding2(@NonNull EmmoTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the EmmoTextView itself, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.single_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding2 bind(@NonNull View rootView) {
    // Casting null would succeed and the constructor would store it, so this check is what rejects
    // a null root, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new SingleTextBinding2((EmmoTextView) rootView);
  }
}
