package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.theme.ThemeLinearLayout;
import app.core.handler.ViewFinder;

/**
 * Binds a layout rooted at a ThemeLinearLayout. Once bind returns, the title, both images and both
 * labels are non-null.
 */
public final class ThemeLinearBinding2 implements ViewBinding {
  @NonNull
  public final ThemeLinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  public ThemeLinearBinding2(@NonNull ThemeLinearLayout rootView, @NonNull TextView title,
      @NonNull ImageView imageStart, @NonNull ImageView imageEnd, @NonNull TextView labelOne,
      @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.title = title;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeLinearBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeLinearBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards, and only when
    // asked, so a caller such as an adapter can leave attaching to its container.
    View root = inflater.inflate(2131558858, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeLinearBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // An absent view ends the block and jumps to the throw. Reaching the return means all six
    // lookups found their views.
    missingId: {
      id = 2131362000;
      TextView title = (TextView) ViewFinder.findView(rootView, 2131362000);
      if (title == null) {
        break missingId;
      }

      id = 2131362779;
      ImageView imageStart = (ImageView) ViewFinder.findView(rootView, 2131362779);
      if (imageStart == null) {
        break missingId;
      }

      id = 2131362819;
      ImageView imageEnd = (ImageView) ViewFinder.findView(rootView, 2131362819);
      if (imageEnd == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root of another type throws ClassCastException
      // before the remaining ids are checked. A view missing among those ids is then never named.
      ThemeLinearLayout themeLinear = (ThemeLinearLayout) rootView;

      id = 2131363158;
      LinearLayout lin = (LinearLayout) ViewFinder.findView(rootView, 2131363158);
      if (lin == null) {
        break missingId;
      }

      id = 2131364111;
      TextView labelOne = (TextView) ViewFinder.findView(rootView, 2131364111);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131364152;
      TextView labelTwo = (TextView) ViewFinder.findView(rootView, 2131364152);
      if (labelTwo == null) {
        break missingId;
      }

      return new ThemeLinearBinding2(themeLinear, title, imageStart, imageEnd,
          labelOne, labelTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
