/*
 * Binds the item_month layout: a LinearLayout root with a RecyclerView and a MediumBold13TextView,
 * both required. inflate creates the tree and delegates to bind, which looks up the two children
 * in order and builds the holder only when both exist. Otherwise it throws, naming the first child
 * that is absent.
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
import emmo.diary.app.view.MediumBold13TextView;

public final class ItemMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The holder never keeps a null here, because bind throws before construction if either lookup
   * fails.
   */
  @NonNull
  public final RecyclerView itemMonthRvDay;

  @NonNull
  public final MediumBold13TextView itemMonthTvMonth;

  private ItemMonthBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemMonthRvDay,
      @NonNull MediumBold13TextView itemMonthTvMonth) {
    this.rootView = rootView;
    this.itemMonthRvDay = itemMonthRvDay;
    this.itemMonthTvMonth = itemMonthTvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_month_rv_day;
      RecyclerView itemMonthRvDay = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthRvDay == null) {
        break missingId;
      }

      // id is reassigned before the second lookup. If the RecyclerView was found but this view is
      // missing, the exception names item_month_tv_month.
      id = R.id.item_month_tv_month;
      MediumBold13TextView itemMonthTvMonth = ViewBindings.findChildViewById(rootView, id);
      if (itemMonthTvMonth == null) {
        break missingId;
      }

      return new ItemMonthBinding((LinearLayout) rootView, itemMonthRvDay, itemMonthTvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
