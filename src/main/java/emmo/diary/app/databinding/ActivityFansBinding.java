/*
 * Gives typed access to the views of the activity_fans layout by holding each one in a final
 * field. Both inflate overloads build the view tree and hand it to bind. Callers that already have
 * the tree can call bind directly. bind finds seven child views in a fixed order and calls the
 * private constructor only when every one was found, so a binding never holds a missing view.
 * getRoot returns the RelativeLayout that the other fields sit under.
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

public final class ActivityFansBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts its argument to RelativeLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout fansLlAb;

  @NonNull
  public final LinearLayout fansLlNoFans;

  @NonNull
  public final RecyclerView fansRvUser;

  @NonNull
  public final MediumBold08TextView fansTvTitle;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  @NonNull
  public final ThemeBackground themeBackground;

  private ActivityFansBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout fansLlAb, @NonNull LinearLayout fansLlNoFans,
      @NonNull RecyclerView fansRvUser, @NonNull MediumBold08TextView fansTvTitle,
      @NonNull PtrClassicFrameLayout ptrFrameLayout, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fansLlAb = fansLlAb;
    this.fansLlNoFans = fansLlNoFans;
    this.fansRvUser = fansRvUser;
    this.fansTvTitle = fansTvTitle;
    this.ptrFrameLayout = ptrFrameLayout;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is inflated without layout params from any
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params and adding happens
    // separately below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first. For
      // example, if fans_ll_ab and fans_rv_user are both missing, id still holds fans_ll_ab at the
      // break, and the btnBack already found is discarded.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fans_ll_ab;
      LinearLayout fansLlAb = ViewBindings.findChildViewById(rootView, id);
      if (fansLlAb == null) {
        break missingId;
      }

      id = R.id.fans_ll_no_fans;
      LinearLayout fansLlNoFans = ViewBindings.findChildViewById(rootView, id);
      if (fansLlNoFans == null) {
        break missingId;
      }

      id = R.id.fans_rv_user;
      RecyclerView fansRvUser = ViewBindings.findChildViewById(rootView, id);
      if (fansRvUser == null) {
        break missingId;
      }

      id = R.id.fans_tv_title;
      MediumBold08TextView fansTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fansTvTitle == null) {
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

      return new ActivityFansBinding((RelativeLayout) rootView, btnBack, fansLlAb, fansLlNoFans,
          fansRvUser, fansTvTitle, ptrFrameLayout, themeBackground);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
