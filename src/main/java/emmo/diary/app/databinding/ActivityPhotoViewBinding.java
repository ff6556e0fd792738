/*
 * Binds the activity_photo_view layout to typed references, including a ViewPager, a
 * MagicIndicator, a share button and the action-bar row. inflate builds the tree and passes its
 * root to bind. bind resolves six required descendants by id in a fixed order and stores them,
 * with the RelativeLayout root, in a new instance. It throws a NullPointerException naming the
 * first absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import emmo.diary.app.view.magicindicator.MagicIndicator;
import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView photoViewBtnShare;

  @NonNull
  public final MagicIndicator photoViewIndicator;

  @NonNull
  public final LinearLayout photoViewLlAb;

  @NonNull
  public final ViewPager photoViewPager;

  @NonNull
  public final ThemeBackground themeBackground;

  /**
   * Private and called only from bind with non-null views. The pager and indicator are stored
   * separately; nothing here links them.
   */
  private ActivityPhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView photoViewBtnShare, @NonNull MagicIndicator photoViewIndicator,
      @NonNull LinearLayout photoViewLlAb, @NonNull ViewPager photoViewPager,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.photoViewBtnShare = photoViewBtnShare;
    this.photoViewIndicator = photoViewIndicator;
    this.photoViewLlAb = photoViewLlAb;
    this.photoViewPager = photoViewPager;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is free to be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root even when a parent is supplied.
    // The parent only provides layout params, and addView below attaches it on request.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A null result at any step breaks to the throw with id left at that step's id. With
    // photo_view_pager missing, for instance, the message names photo_view_pager, and
    // theme_background is never looked up.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.photo_view_btn_share;
      ImageView photoViewBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (photoViewBtnShare == null) {
        break missingId;
      }

      id = R.id.photo_view_indicator;
      MagicIndicator photoViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoViewIndicator == null) {
        break missingId;
      }

      id = R.id.photo_view_ll_ab;
      LinearLayout photoViewLlAb = ViewBindings.findChildViewById(rootView, id);
      if (photoViewLlAb == null) {
        break missingId;
      }

      id = R.id.photo_view_pager;
      ViewPager photoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPager == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws before any binding is returned.
      return new ActivityPhotoViewBinding((RelativeLayout) rootView, btnBack, photoViewBtnShare,
          photoViewIndicator, photoViewLlAb, photoViewPager, themeBackground);
    }
    // The message carries the full resource name (package, type and entry), not the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
