/*
 * Binds the progress_frame layout to its divider and progress bar. Its FrameLayout root also
 * serves as the frame field. bind casts the root first, then looks up the two child ids in order
 * and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ProgressFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progress;

  public ProgressFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull View divider, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.frame = frame;
    this.divider = divider;
    this.progress = progress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false only supplies layout params. addView attaches the
   * root when asked, which requires a non-null parent.
   */
  @NonNull
  public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      // The cast runs before any lookup and before id is set. A root that is not a FrameLayout
      // therefore throws ClassCastException, and no child is checked.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.divider_3;
      View divider = ViewFinder.findView(rootView, R.id.divider_3);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress_2;
      ProgressBar progress = (ProgressBar) ViewFinder.findView(rootView, R.id.progress_2);
      if (progress == null) {
        break missingId;
      }

      return new ProgressFrameBinding(frame, frame, divider, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
