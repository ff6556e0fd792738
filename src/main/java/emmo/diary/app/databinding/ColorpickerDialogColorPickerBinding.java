/*
 * Binds the colorpicker_dialog_color_picker layout, whose root is a FrameLayout, to typed fields
 * for its eight named views: a color swatch, a hex TextView, three MediumBoldRadioButton views, a
 * RadioGroup, a LinearLayout content area and a HeightableViewPager. inflate builds the view tree
 * and hands it to bind. bind resolves each id in a fixed order and either returns a binding with
 * all fields set or throws. Fields are final and set only in the private constructor, so inflate
 * and bind are the only ways to obtain an instance.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBoldRadioButton;
import emmo.diary.app.view.colorpicker.views.HeightableViewPager;
import emmo.diary.app.view.colorpicker.views.color.HorizontalSmoothColorView;

public final class ColorpickerDialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalSmoothColorView color;

  @NonNull
  public final TextView colorHex;

  @NonNull
  public final MediumBoldRadioButton colorPickerRbHsv;

  @NonNull
  public final MediumBoldRadioButton colorPickerRbPicker;

  @NonNull
  public final MediumBoldRadioButton colorPickerRbRgb;

  @NonNull
  public final RadioGroup colorPickerRg;

  @NonNull
  public final LinearLayout pickerContent;

  @NonNull
  public final HeightableViewPager slidersPager;

  private ColorpickerDialogColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalSmoothColorView color, @NonNull TextView colorHex,
      @NonNull MediumBoldRadioButton colorPickerRbHsv,
      @NonNull MediumBoldRadioButton colorPickerRbPicker,
      @NonNull MediumBoldRadioButton colorPickerRbRgb, @NonNull RadioGroup colorPickerRg,
      @NonNull LinearLayout pickerContent, @NonNull HeightableViewPager slidersPager) {
    this.rootView = rootView;
    this.color = color;
    this.colorHex = colorHex;
    this.colorPickerRbHsv = colorPickerRbHsv;
    this.colorPickerRbPicker = colorPickerRbPicker;
    this.colorPickerRbRgb = colorPickerRbRgb;
    this.colorPickerRg = colorPickerRg;
    this.pickerContent = pickerContent;
    this.slidersPager = slidersPager;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorpickerDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorpickerDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not parent, comes back for bind. Here parent only
    // supplies layout params, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.colorpicker_dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorpickerDialogColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order listed, and the first null breaks out with id still set to that
    // view's id. Only the earliest missing view is reported, even if several are absent.
    missingId: {
      id = R.id.color;
      HorizontalSmoothColorView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.colorHex;
      TextView colorHex = ViewBindings.findChildViewById(rootView, id);
      if (colorHex == null) {
        break missingId;
      }

      id = R.id.color_picker_rb_hsv;
      MediumBoldRadioButton colorPickerRbHsv = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerRbHsv == null) {
        break missingId;
      }

      id = R.id.color_picker_rb_picker;
      MediumBoldRadioButton colorPickerRbPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerRbPicker == null) {
        break missingId;
      }

      id = R.id.color_picker_rb_rgb;
      MediumBoldRadioButton colorPickerRbRgb = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerRbRgb == null) {
        break missingId;
      }

      id = R.id.color_picker_rg;
      RadioGroup colorPickerRg = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerRg == null) {
        break missingId;
      }

      id = R.id.pickerContent;
      LinearLayout pickerContent = ViewBindings.findChildViewById(rootView, id);
      if (pickerContent == null) {
        break missingId;
      }

      id = R.id.slidersPager;
      HeightableViewPager slidersPager = ViewBindings.findChildViewById(rootView, id);
      if (slidersPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. bind called on any other view
      // type fails here with ClassCastException, after all eight lookups have succeeded.
      return new ColorpickerDialogColorPickerBinding((FrameLayout) rootView, color, colorHex,
          colorPickerRbHsv, colorPickerRbPicker, colorPickerRbRgb, colorPickerRg, pickerContent,
          slidersPager);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example,
    // R.id.slidersPager yields a name ending in id/slidersPager, which makes the exception text
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
