/*
 * Wraps the diary selection dialog layout: a LinearLayout root holding one RecyclerView for the
 * list of diaries. inflate creates the layout and then calls bind. bind finds the list by id and
 * either returns a binding holding it or throws NullPointerException naming the missing id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class DayDiarySelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is kept; nothing here sets an adapter or layout manager, so the caller must
   * supply both before items appear.
   */
  @NonNull
  public final RecyclerView dayDiarySelectRvDiary;

  private DayDiarySelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dayDiarySelectRvDiary) {
    this.rootView = rootView;
    this.dayDiarySelectRvDiary = dayDiarySelectRvDiary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayDiarySelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayDiarySelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the flag below; passing true without a parent fails at addView.
    View root = inflater.inflate(R.layout.day_diary_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayDiarySelectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single required view means the error path can only ever report
      // day_diary_select_rv_diary.
      id = R.id.day_diary_select_rv_diary;
      RecyclerView dayDiarySelectRvDiary = ViewBindings.findChildViewById(rootView, id);
      if (dayDiarySelectRvDiary == null) {
        break missingId;
      }

      // The cast ties bind to this layout's LinearLayout root.
      return new DayDiarySelectDialogBinding((LinearLayout) rootView, dayDiarySelectRvDiary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
