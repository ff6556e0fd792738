/*
 * Binds colorpicker_layout_preset_picker, whose root view is itself a RecyclerView. No child
 * lookup is needed, and both fields refer to that one view.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;

public final class ColorpickerLayoutPresetPickerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private ColorpickerLayoutPresetPickerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorpickerLayoutPresetPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorpickerLayoutPresetPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.colorpicker_layout_preset_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorpickerLayoutPresetPickerBinding bind(@NonNull View rootView) {
    // Unlike the bindings that search by id, this check is the only guard before the casts; a null
    // root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the recycler, so recycler and rootView end up as the same object. A root of
    // another type fails this cast with ClassCastException.
    RecyclerView recycler = (RecyclerView) rootView;

    return new ColorpickerLayoutPresetPickerBinding((RecyclerView) rootView, recycler);
  }
}
