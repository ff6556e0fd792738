/*
 * Wraps the fragment_host_2 layout, whose only bound view is its root FragmentContainerView. bind
 * does no id lookups: it rejects a null root and casts whatever it is given. The inflate overloads
 * create the layout and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import emmo.diary.app.R;

public final class FragmentHostBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public FragmentHostBinding(@NonNull FragmentContainerView rootView) {
    this.fragmentContainer = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return fragmentContainer;
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass the cast and the
    // binding would hold null in its @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHostBinding((FragmentContainerView) rootView);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_host_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
