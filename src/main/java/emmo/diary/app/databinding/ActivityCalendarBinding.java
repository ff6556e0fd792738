/*
 * Binds the views of the activity_calendar layout to typed fields. inflate builds the view tree
 * from the layout and hands its root to bind. bind finds the loading indicator, the year
 * RecyclerView and the theme background by id, then passes them with the root to the private
 * constructor. A binding is only returned when all three ids are found and the root is a
 * RelativeLayout, so every field of a returned instance is non-null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.IndicatorView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IndicatorView calendarLoadingView;

  @NonNull
  public final RecyclerView calendarRvYear;

  @NonNull
  public final ThemeBackground themeBackground;

  private ActivityCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull IndicatorView calendarLoadingView, @NonNull RecyclerView calendarRvYear,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.calendarLoadingView = calendarLoadingView;
    this.calendarRvYear = calendarRvYear;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters for the root, while the
    // attach happens by hand below; so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.calendar_loading_view;
      IndicatorView calendarLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadingView == null) {
        // Leaves the labeled block with id still naming this view, skipping the remaining lookups
        // and the return so control reaches the throw.
        break missingId;
      }

      id = R.id.calendar_rv_year;
      RecyclerView calendarRvYear = ViewBindings.findChildViewById(rootView, id);
      if (calendarRvYear == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // all three children were found.
      return new ActivityCalendarBinding((RelativeLayout) rootView, calendarLoadingView,
          calendarRvYear, themeBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
