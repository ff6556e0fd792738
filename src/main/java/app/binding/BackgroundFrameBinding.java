/*
 * Turns the vw_background_frame layout into typed references so callers can reach its one required
 * FrameLayout child without their own lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds the child by R.id.frame and throws if it is absent. The
 * finished binding keeps the GlobalEmmoBackground root and that frame.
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
import emmo.diary.app.view.background.GlobalEmmoBackground;
import app.core.handler.ViewFinder;

public final class BackgroundFrameBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final FrameLayout frame;

  public BackgroundFrameBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, so bind
    // gets the GlobalEmmoBackground. Attaching is done by hand, so a true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.vw_background_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewFinder.findView(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new BackgroundFrameBinding((GlobalEmmoBackground) rootView, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name of the id that was being looked up when the block
    // was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
