/*
 * Wraps the day diary delete menu layout, a LinearLayout whose only required child is a delete
 * button text view. inflate builds the layout and hands it to bind. bind can also wrap a view
 * inflated elsewhere, and throws NullPointerException naming the id if the button is absent.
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
import emmo.diary.app.view.MediumBold06TextView;

public final class DayDiaryDeleteMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBold06TextView dayDiaryDeleteMenuBtnDelete;

  private DayDiaryDeleteMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold06TextView dayDiaryDeleteMenuBtnDelete) {
    this.rootView = rootView;
    this.dayDiaryDeleteMenuBtnDelete = dayDiaryDeleteMenuBtnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayDiaryDeleteMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayDiaryDeleteMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_diary_delete_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayDiaryDeleteMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_diary_delete_menu_btn_delete;
      // findChildViewById searches below the given root, so the button must be a descendant; the
      // root carrying this id itself would not count.
      MediumBold06TextView dayDiaryDeleteMenuBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (dayDiaryDeleteMenuBtnDelete == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing any other view type throws ClassCastException
      // here.
      return new DayDiaryDeleteMenuBinding((LinearLayout) rootView, dayDiaryDeleteMenuBtnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
