/*
 * Binds the load_state layout: a FrameLayout root holding one required LoadStateView, found by the
 * id load_state.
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
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;

public final class LoadStateBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LoadStateView loadState;

  public LoadStateBinding2(@NonNull FrameLayout root, @NonNull LoadStateView loadState) {
    this.root = root;
    this.loadState = loadState;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LoadStateBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadStateBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attaching happens by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.load_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadStateBinding2 bind(@NonNull View rootView) {
    LoadStateView loadState = ViewFinder.findView(rootView, R.id.load_state);
    // A null lookup ends bind with a NullPointerException naming load_state, before the root is
    // cast.
    if (loadState == null) {
      String missingId = rootView.getResources().getResourceName(R.id.load_state);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new LoadStateBinding2((FrameLayout) rootView, loadState);
  }
}
