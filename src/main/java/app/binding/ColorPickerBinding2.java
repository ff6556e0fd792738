/*
 * Inflates the color_picker3 layout or wraps one already inflated, and checks that seven views it
 * expects are present before returning a holder that keeps only the LinearLayout root. Both
 * inflate overloads end in bind, which does all the checks, so a layout missing any of those ids
 * fails the same way whether it was just inflated or passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.colorpicker.GradientSeekBar;

public final class ColorPickerBinding2 implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to LinearLayout; bind throws
   * ClassCastException if the layout's top view is of another type.
   */
  public final LinearLayout root;

  public ColorPickerBinding2(LinearLayout root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ColorPickerBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ColorPickerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach off lets the inflater take layout params from the parent without
    // adding the view, so the add below happens only when asked; parent must then be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.color_picker3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ColorPickerBinding2 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      GradientSeekBar bg = ViewFinder.find(rootView, R.id.bg);
      if (bg == null) {
        break missingId;
      }

      id = R.id.h;
      GradientSeekBar h = ViewFinder.find(rootView, R.id.h);
      if (h == null) {
        break missingId;
      }

      id = R.id.hex;
      GradientSeekBar hex = ViewFinder.find(rootView, R.id.hex);
      if (hex == null) {
        break missingId;
      }

      id = R.id.lValue;
      EmmoTextView lValue = ViewFinder.find(rootView, R.id.lValue);
      if (lValue == null) {
        break missingId;
      }

      id = R.id.sValue;
      EmmoTextView sValue = ViewFinder.find(rootView, R.id.sValue);
      if (sValue == null) {
        break missingId;
      }

      id = R.id.sampleText;
      TextView sampleText = ViewFinder.find(rootView, R.id.sampleText);
      if (sampleText == null) {
        break missingId;
      }

      id = R.id.hValue;
      EmmoTextView hValue = ViewFinder.find(rootView, R.id.hValue);
      if (hValue == null) {
        break missingId;
      }

      return new ColorPickerBinding2((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
