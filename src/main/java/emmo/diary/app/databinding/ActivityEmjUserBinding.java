/*
 * Wraps the R.layout.activity_emj_user layout in typed references to its root and eight required
 * children, following the same inflate-then-bind path as ActivityEmjDrawBinding. inflate builds
 * the tree and hands its root to bind. bind checks every child id in field order and either
 * returns a complete binding or throws a NullPointerException naming the first absent id.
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
import emmo.diary.app.view.MediumBold06TextView;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;

/**
 * Built only by bind through the private constructor, so each final field stays non-null for the
 * binding's lifetime.
 */
public final class ActivityEmjUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MediumBold06TextView emjUserBtnFollow;

  @NonNull
  public final LinearLayout emjUserLlAb;

  @NonNull
  public final LinearLayout emjUserLlBottom;

  @NonNull
  public final RecyclerView emjUserRvEmj;

  @NonNull
  public final MediumBold08TextView emjUserTvTitle;

  /**
   * The only field whose type comes from the emmo.diary.library package; bind still requires it
   * under R.id.ptr_frame_layout like any other child.
   */
  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Parameter order must match the call in bind; this constructor assigns the views without
   * checking them.
   */
  private ActivityEmjUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull MediumBold06TextView emjUserBtnFollow, @NonNull LinearLayout emjUserLlAb,
      @NonNull LinearLayout emjUserLlBottom, @NonNull RecyclerView emjUserRvEmj,
      @NonNull MediumBold08TextView emjUserTvTitle,
      @NonNull PtrClassicFrameLayout ptrFrameLayout, @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emjUserBtnFollow = emjUserBtnFollow;
    this.emjUserLlAb = emjUserLlAb;
    this.emjUserLlBottom = emjUserLlBottom;
    this.emjUserRvEmj = emjUserRvEmj;
    this.emjUserTvTitle = emjUserTvTitle;
    this.ptrFrameLayout = ptrFrameLayout;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmjUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmjUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but passing false for attachment keeps the returned view as the layout
    // root. A true attachToParent with a null parent fails at addView just below.
    View root = inflater.inflate(R.layout.activity_emj_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmjUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Same labeled-block scheme as the drawing binding: every lookup updates id first, and any
    // null breaks straight to the error path after the block.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emj_user_btn_follow;
      MediumBold06TextView emjUserBtnFollow = ViewBindings.findChildViewById(rootView, id);
      if (emjUserBtnFollow == null) {
        break missingId;
      }

      id = R.id.emj_user_ll_ab;
      LinearLayout emjUserLlAb = ViewBindings.findChildViewById(rootView, id);
      if (emjUserLlAb == null) {
        break missingId;
      }

      id = R.id.emj_user_ll_bottom;
      LinearLayout emjUserLlBottom = ViewBindings.findChildViewById(rootView, id);
      if (emjUserLlBottom == null) {
        break missingId;
      }

      id = R.id.emj_user_rv_emj;
      RecyclerView emjUserRvEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjUserRvEmj == null) {
        break missingId;
      }

      id = R.id.emj_user_tv_title;
      MediumBold08TextView emjUserTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (emjUserTvTitle == null) {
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

      // The root cast comes after all eight children are found, so a root that is not a
      // RelativeLayout throws a ClassCastException only when no child is missing.
      return new ActivityEmjUserBinding((RelativeLayout) rootView, btnBack, emjUserBtnFollow,
          emjUserLlAb, emjUserLlBottom, emjUserRvEmj, emjUserTvTitle, ptrFrameLayout,
          themeBackground);
    }
    // Resolving the id through the root's own resources puts a readable resource name such as one
    // ending in id/btn_back into the message, instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
