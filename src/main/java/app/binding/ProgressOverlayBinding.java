/*
 * Binds the progress_overlay layout and exposes each of its thirteen children as a final field: an
 * image, frames, a container, text views, a progress bar, a button, a divider and icons.
 * Construction normally goes through bind, either directly on an inflated view or via the inflate
 * overloads. bind resolves the thirteen children in field order and creates the binding only if
 * each one is found. The constructor stores references without checks, so code that calls it
 * directly must pass the views itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button button;

  /**
   * Typed as a plain View, so the layout may put any widget class under the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * Argument order matches the field order and the lookup order in bind, so a new child needs a
   * matching change in all three places.
   */
  public ProgressOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout topFrame, @NonNull LinearLayout container, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ProgressBar progressBar, @NonNull Button button,
      @NonNull View divider, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull FrameLayout middleFrame, @NonNull TextView label,
      @NonNull FrameLayout bottomFrame) {
    this.rootView = rootView;
    this.image = image;
    this.topFrame = topFrame;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.progressBar = progressBar;
    this.button = button;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.middleFrame = middleFrame;
    this.label = label;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only provides layout parameters. A true
    // attachToParent then adds it explicitly, which fails if parent is null.
    View root = inflater.inflate(R.layout.progress_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // Lookups run strictly in this order, so when several IDs are absent only the earliest is
    // reported. For example, if both second_text and label are missing, the message names
    // second_text. Each later run then reports the next absent view.
    missingId: {
      id = R.id.image;
      ImageView image = ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.top_frame;
      FrameLayout topFrame = ViewFinder.findView(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewFinder.findView(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewFinder.findView(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewFinder.findView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewFinder.findView(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      // Since divider is fetched as a View, only its presence matters here, not its class.
      View divider = ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewFinder.findView(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewFinder.findView(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.middle_frame;
      FrameLayout middleFrame = ViewFinder.findView(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewFinder.findView(rootView, id);
      if (label == null) {
        break missingId;
      }

      // bottom_frame is the last check, so its absence is only reported after all twelve earlier
      // children have been found.
      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewFinder.findView(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all thirteen lookups succeed. A root of another
      // type therefore throws ClassCastException, not the missing-view error.
      return new ProgressOverlayBinding((FrameLayout) rootView, image, topFrame, container,
          firstText, secondText, progressBar, button, divider, leftIcon, rightIcon, middleFrame,
          label, bottomFrame);
    }
    // The message uses the resource name, such as package:id/top_frame, rather than the field
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
