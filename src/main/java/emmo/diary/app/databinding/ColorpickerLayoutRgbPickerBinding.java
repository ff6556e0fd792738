/*
 * Binds colorpicker_layout_rgb_picker, a LinearLayout with red, green, blue and alpha
 * AppCompatSeekBar sliders, a TextView for each, and an alphaLayout LinearLayout. inflate creates
 * the view tree unattached and passes its root to bind. bind resolves the nine ids in alphabetical
 * field order and constructs the binding only after all are found. Any absent view stops binding
 * with a NullPointerException naming that view's resource, so a returned instance has every field
 * set.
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

public final class ColorpickerLayoutRgbPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar alpha;

  @NonNull
  public final TextView alphaInt;

  @NonNull
  public final LinearLayout alphaLayout;

  @NonNull
  public final AppCompatSeekBar blue;

  @NonNull
  public final TextView blueInt;

  @NonNull
  public final AppCompatSeekBar green;

  @NonNull
  public final TextView greenInt;

  @NonNull
  public final AppCompatSeekBar red;

  @NonNull
  public final TextView redInt;

  private ColorpickerLayoutRgbPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar alpha, @NonNull TextView alphaInt,
      @NonNull LinearLayout alphaLayout, @NonNull AppCompatSeekBar blue,
      @NonNull TextView blueInt, @NonNull AppCompatSeekBar green, @NonNull TextView greenInt,
      @NonNull AppCompatSeekBar red, @NonNull TextView redInt) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.alphaInt = alphaInt;
    this.alphaLayout = alphaLayout;
    this.blue = blue;
    this.blueInt = blueInt;
    this.green = green;
    this.greenInt = greenInt;
    this.red = red;
    this.redInt = redInt;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorpickerLayoutRgbPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorpickerLayoutRgbPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the return value
    // the layout root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.colorpicker_layout_rgb_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorpickerLayoutRgbPickerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup jumps past the return to the code that reports id, which
    // still holds the id of the view just searched.
    missingId: {
      id = R.id.alpha;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing has that id.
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

      id = R.id.blue;
      AppCompatSeekBar blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.blueInt;
      TextView blueInt = ViewBindings.findChildViewById(rootView, id);
      if (blueInt == null) {
        break missingId;
      }

      id = R.id.green;
      AppCompatSeekBar green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.greenInt;
      TextView greenInt = ViewBindings.findChildViewById(rootView, id);
      if (greenInt == null) {
        break missingId;
      }

      id = R.id.red;
      AppCompatSeekBar red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.redInt;
      TextView redInt = ViewBindings.findChildViewById(rootView, id);
      if (redInt == null) {
        break missingId;
      }

      // All nine views are present at this point; the root cast needs the layout root to be a
      // LinearLayout.
      return new ColorpickerLayoutRgbPickerBinding((LinearLayout) rootView, alpha, alphaInt,
          alphaLayout, blue, blueInt, green, greenInt, red, redInt);
    }
    // For example, a missing redInt leaves id equal to R.id.redInt, and getResourceName turns it
    // into a name ending in id/redInt for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
