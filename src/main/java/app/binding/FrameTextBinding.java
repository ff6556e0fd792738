/*
 * Binds the frame_text layout, exposing its FrameLayout root and one inner FrameLayout. bind
 * requires three views in order: the inner frame, an image and a text view. It keeps only the
 * frame, and if any of the three is missing it throws with the id of the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class FrameTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final FrameLayout rootLayout;

  public FrameTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContent) {
    this.rootLayout = rootView;
    this.frameContent = frameContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result here jumps straight to the throw, so the image and text lookups below are
      // skipped once this frame is missing.
      id = R.id.linear_layout_view_3;
      FrameLayout frameContent = ViewFinder.findView(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      // The image and text are only checked for presence; not kept as fields.
      id = R.id.image_view_view_42;
      ImageView rightImg = ViewFinder.findView(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textView = ViewFinder.findView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only the root and the inner frame reach the binding, so this class gives callers no typed
      // reference to the image or the text view.
      return new FrameTextBinding((FrameLayout) rootView, frameContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
