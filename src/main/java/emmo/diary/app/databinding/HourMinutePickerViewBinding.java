/*
 * Binds the hour and minute picker layout, a LinearLayout root with two NumPickerView children
 * reached through hourPick and minutePick. inflate builds the tree and defers to bind. bind looks
 * up the hour picker first, then the minute picker, and stops at the first one that is absent.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.NumPickerView;

public final class HourMinutePickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumPickerView hourPick;

  @NonNull
  public final NumPickerView minutePick;

  private HourMinutePickerViewBinding(@NonNull LinearLayout rootView,
      @NonNull NumPickerView hourPick, @NonNull NumPickerView minutePick) {
    this.rootView = rootView;
    this.hourPick = hourPick;
    this.minutePick = minutePick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourMinutePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourMinutePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hour_minute_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourMinutePickerViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order decides which view an error names. If both pickers are missing, the
      // exception names hour_pick, because the first break leaves id set to it and minute_pick is
      // never searched.
      id = R.id.hour_pick;
      NumPickerView hourPick = ViewBindings.findChildViewById(rootView, id);
      if (hourPick == null) {
        break missingId;
      }

      id = R.id.minute_pick;
      NumPickerView minutePick = ViewBindings.findChildViewById(rootView, id);
      if (minutePick == null) {
        break missingId;
      }

      // Reached only when both pickers were found. The cast needs a LinearLayout root or throws
      // ClassCastException.
      return new HourMinutePickerViewBinding((LinearLayout) rootView, hourPick, minutePick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
