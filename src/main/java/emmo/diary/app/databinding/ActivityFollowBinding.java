/*
 * Holds typed references to the views of the activity_follow layout, set once by bind after every
 * required child has been found. The one-argument inflate delegates to the three-argument form
 * with no parent, and both end in bind. The ids btn_back, ptr_frame_layout and theme_background
 * are also used by ActivityFansBinding. Each bind looks them up only beneath the root it is given,
 * so each binding reads them from its own tree.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.library.view.cptr.PtrClassicFrameLayout;
import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityFollowBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout followLlAb;

  @NonNull
  public final LinearLayout followLlNoFocus;

  @NonNull
  public final RecyclerView followRvUser;

  @NonNull
  public final MediumBold08TextView followTvTitle;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  @NonNull
  public final ThemeBackground themeBackground;

  private ActivityFollowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout followLlAb, @NonNull LinearLayout followLlNoFocus,
      @NonNull RecyclerView followRvUser, @NonNull MediumBold08TextView followTvTitle,
      @NonNull PtrClassicFrameLayout ptrFrameLayout, @NonNull ThemeBackground themeBackground) {
    // The constructor only stores its arguments. It is private, so every instance comes from bind,
    // which has already checked that each argument is non-null.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.followLlAb = followLlAb;
    this.followLlNoFocus = followLlNoFocus;
    this.followRvUser = followRvUser;
    this.followTvTitle = followTvTitle;
    this.ptrFrameLayout = ptrFrameLayout;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and its root has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so the view is added exactly once, by
    // the addView below. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at any break id holds exactly the view that
      // was not found.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.follow_ll_ab;
      LinearLayout followLlAb = ViewBindings.findChildViewById(rootView, id);
      if (followLlAb == null) {
        break missingId;
      }

      id = R.id.follow_ll_no_focus;
      LinearLayout followLlNoFocus = ViewBindings.findChildViewById(rootView, id);
      if (followLlNoFocus == null) {
        break missingId;
      }

      id = R.id.follow_rv_user;
      RecyclerView followRvUser = ViewBindings.findChildViewById(rootView, id);
      if (followRvUser == null) {
        break missingId;
      }

      id = R.id.follow_tv_title;
      MediumBold08TextView followTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTvTitle == null) {
        break missingId;
      }

      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded. The arguments must follow the constructor's
      // parameter order.
      return new ActivityFollowBinding((RelativeLayout) rootView, btnBack, followLlAb,
          followLlNoFocus, followRvUser, followTvTitle, ptrFrameLayout, themeBackground);
    }
    // Throws instead of returning null, so a result from bind is always fully populated. For
    // example, a missing follow_ll_no_focus yields a message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
