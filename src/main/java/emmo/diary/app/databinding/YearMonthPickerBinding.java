/*
 * Binds the year_month_picker layout, a LinearLayout root holding two DatePickerView children
 * exposed as monthPv and yearPv. inflate creates the tree and hands it to bind, which checks month
 * then year and throws a NullPointerException naming the first missing one. A returned binding
 * therefore always holds both pickers.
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
import emmo.diary.app.view.DatePickerView;

public final class YearMonthPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePickerView monthPv;

  @NonNull
  public final DatePickerView yearPv;

  private YearMonthPickerBinding(@NonNull LinearLayout rootView, @NonNull DatePickerView monthPv,
      @NonNull DatePickerView yearPv) {
    this.rootView = rootView;
    this.monthPv = monthPv;
    this.yearPv = yearPv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the full form with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YearMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value as the layout root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.year_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearMonthPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.month_pv;
      DatePickerView monthPv = ViewBindings.findChildViewById(rootView, id);
      if (monthPv == null) {
        break missingId;
      }

      id = R.id.year_pv;
      DatePickerView yearPv = ViewBindings.findChildViewById(rootView, id);
      if (yearPv == null) {
        break missingId;
      }

      // Uses the same ids as YearMonthPickerBinding's counterpart in YearMonthDayPickerBinding,
      // minus day_pv; the root must be a LinearLayout for the cast.
      return new YearMonthPickerBinding((LinearLayout) rootView, monthPv, yearPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
