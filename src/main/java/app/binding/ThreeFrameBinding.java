/*
 * Builds a holder for three_frame that holds the root and an inner frame. bind also requires three
 * badge views to exist before it returns. The root is cast to FrameLayout and passed twice,
 * filling both rootView and outerFrame.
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
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

public final class ThreeFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout innerFrame;

  @NonNull
  public final FrameLayout outerFrame;

  public ThreeFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout innerFrame,
      @NonNull FrameLayout outerFrame) {
    this.rootView = rootView;
    this.innerFrame = innerFrame;
    this.outerFrame = outerFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is this layout's root; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.three_frame, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeFrameBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // A break leads to the throw, with id still naming the failed lookup.
    missingId: {
      id = R.id.inner_frame;
      FrameLayout innerFrame = ViewFinder.findChildViewById(rootView, id);
      if (innerFrame == null) {
        break missingId;
      }

      // The root view doubles as the outer frame.
      FrameLayout outerFrame = (FrameLayout) rootView;

      // badge_picture, badge_weather_icon and badge_weather_temperature are checked in turn; any
      // absent one makes bind throw even though inner_frame was found.
      id = R.id.badge_picture;
      ImageView badgePicture = ViewFinder.findChildViewById(rootView, id);
      if (badgePicture == null) {
        break missingId;
      }

      id = R.id.badge_weather_icon;
      TextView badgeWeatherIcon = ViewFinder.findChildViewById(rootView, id);
      if (badgeWeatherIcon == null) {
        break missingId;
      }

      id = R.id.badge_weather_temperature;
      EmmoTextView badgeWeatherTemperature = ViewFinder.findChildViewById(rootView, id);
      if (badgeWeatherTemperature == null) {
        break missingId;
      }

      // The cast already ran above, so a root of the wrong type failed before the badge checks.
      return new ThreeFrameBinding(outerFrame, innerFrame, outerFrame);
    }
    // Reports the resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
