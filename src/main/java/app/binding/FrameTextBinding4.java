/*
 * Binds an already inflated view to its title, subtitle and two frame layouts. There is no inflate
 * method, so the caller supplies the root. bind checks five ids in order and throws on the first
 * missing one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class FrameTextBinding4 implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any root without a cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout frameStart;

  @NonNull
  public final FrameLayout frameEnd;

  @NonNull
  public final TextView subtitle;

  public FrameTextBinding4(@NonNull View rootView, @NonNull TextView title,
      @NonNull FrameLayout frameStart, @NonNull FrameLayout frameEnd, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.frameStart = frameStart;
    this.frameEnd = frameEnd;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding4 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      // label is required to exist but is not kept in the binding.
      id = R.id.frame_text_binding4_label;
      TextView label = (TextView) ViewFinder.findView(rootView, R.id.frame_text_binding4_label);
      if (label == null) {
        break missingId;
      }

      // title and subtitle are read from the numbered text_view_view ids, not from
      // frame_text_binding4 ids, so layout changes to either set must be matched here.
      id = R.id.text_view_view_41;
      TextView title = (TextView) ViewFinder.findView(rootView, R.id.text_view_view_41);
      if (title == null) {
        break missingId;
      }

      id = R.id.frame_text_binding4_frame_start;
      FrameLayout frameStart = (FrameLayout) ViewFinder.findView(rootView, R.id.frame_text_binding4_frame_start);
      if (frameStart == null) {
        break missingId;
      }

      id = R.id.frame_text_binding4_frame_end;
      FrameLayout frameEnd = (FrameLayout) ViewFinder.findView(rootView, R.id.frame_text_binding4_frame_end);
      if (frameEnd == null) {
        break missingId;
      }

      id = R.id.text_view_view_42;
      TextView subtitle = (TextView) ViewFinder.findView(rootView, R.id.text_view_view_42);
      if (subtitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so unlike the other bindings here, a root of any View type
      // is accepted.
      return new FrameTextBinding4(rootView, title, frameStart, frameEnd, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
