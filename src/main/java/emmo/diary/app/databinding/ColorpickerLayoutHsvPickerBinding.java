/*
 * Binds colorpicker_layout_hsv_picker, a LinearLayout holding four AppCompatSeekBar sliders for
 * hue, saturation, brightness and alpha, each paired with a TextView, plus a LinearLayout named
 * alphaLayout. Callers get an instance through inflate, which inflates the layout and delegates to
 * bind, or through bind on a view inflated elsewhere. bind checks every id before building the
 * object, so the public fields are never null on a returned binding. Lookups go alphabetically by
 * field name, which decides which missing view is reported first.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ColorpickerLayoutHsvPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar alpha;

  @NonNull
  public final TextView alphaInt;

  @NonNull
  public final LinearLayout alphaLayout;

  @NonNull
  public final AppCompatSeekBar brightness;

  @NonNull
  public final TextView brightnessInt;

  @NonNull
  public final AppCompatSeekBar hue;

  @NonNull
  public final TextView hueInt;

  @NonNull
  public final AppCompatSeekBar saturation;

  @NonNull
  public final TextView saturationInt;

  private ColorpickerLayoutHsvPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar alpha, @NonNull TextView alphaInt,
      @NonNull LinearLayout alphaLayout, @NonNull AppCompatSeekBar brightness,
      @NonNull TextView brightnessInt, @NonNull AppCompatSeekBar hue, @NonNull TextView hueInt,
      @NonNull AppCompatSeekBar saturation, @NonNull TextView saturationInt) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.alphaInt = alphaInt;
    this.alphaLayout = alphaLayout;
    this.brightness = brightness;
    this.brightnessInt = brightnessInt;
    this.hue = hue;
    this.hueInt = hueInt;
    this.saturation = saturation;
    this.saturationInt = saturationInt;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorpickerLayoutHsvPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorpickerLayoutHsvPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the result is always the inflated root.
    // When it is true, the root is added to parent here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.colorpicker_layout_hsv_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorpickerLayoutHsvPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if both hueInt and saturation were absent, id would
    // hold R.id.hueInt at the break, and only that name would appear in the exception.
    missingId: {
      id = R.id.alpha;
      AppCompatSeekBar alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.alphaInt;
      TextView alphaInt = ViewBindings.findChildViewById(rootView, id);
      if (alphaInt == null) {
        break missingId;
      }

      id = R.id.alphaLayout;
      LinearLayout alphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (alphaLayout == null) {
        break missingId;
      }

      id = R.id.brightness;
      AppCompatSeekBar brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightnessInt;
      TextView brightnessInt = ViewBindings.findChildViewById(rootView, id);
      if (brightnessInt == null) {
        break missingId;
      }

      id = R.id.hue;
      AppCompatSeekBar hue = ViewBindings.findChildViewById(rootView, id);
      if (hue == null) {
        break missingId;
      }

      id = R.id.hueInt;
      TextView hueInt = ViewBindings.findChildViewById(rootView, id);
      if (hueInt == null) {
        break missingId;
      }

      id = R.id.saturation;
      AppCompatSeekBar saturation = ViewBindings.findChildViewById(rootView, id);
      if (saturation == null) {
        break missingId;
      }

      id = R.id.saturationInt;
      TextView saturationInt = ViewBindings.findChildViewById(rootView, id);
      if (saturationInt == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast requires the layout root to
      // be a LinearLayout.
      return new ColorpickerLayoutHsvPickerBinding((LinearLayout) rootView, alpha, alphaInt,
          alphaLayout, brightness, brightnessInt, hue, hueInt, saturation, saturationInt);
    }
    // Builds the message from the resource name held in id, so the exception names the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
