/*
 * Binds world_square, whose root is a WorldSquareTouchLayout containing a SmartRefreshLayout, a
 * RecyclerView, a LoadStateView, an EmmoLoadingView, a themed linear layout, an icon and text
 * views. inflate builds the tree and hands the root to bind, which resolves the children in a
 * fixed order and stores them in final fields. A missing child makes bind throw a
 * NullPointerException with that ID's resource name. getRoot returns the touch layout for the host
 * to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.WorldSquareTouchLayout;
import emmo.diary.app.view.theme.ThemeLinearLayout;

public final class WorldSquareBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final WorldSquareTouchLayout rootView;

  /**
   * Holds the LinearLayout found under square_content_layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the TextView found under empty_text_view.
   */
  @NonNull
  public final TextView emptyTextView;

  /**
   * Several IDs here carry a square_ prefix (square_icon_view, square_state_view,
   * square_recycler_view, square_content_layout). Field names drop it, so searches by ID must use
   * the prefixed form.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final EmmoLoadingView loadingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds the RecyclerView found under square_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the LoadStateView found under square_state_view.
   */
  @NonNull
  public final LoadStateView stateView;

  @NonNull
  public final EmmoTextView messageView;

  @NonNull
  public final ThemeLinearLayout themeLayout;

  /**
   * Parameter order follows the lookup order in bind, not the field order. The call in bind passes
   * them positionally, so both change together.
   */
  public WorldSquareBinding(@NonNull WorldSquareTouchLayout rootView,
      @NonNull ImageView iconView, @NonNull ThemeLinearLayout themeLayout,
      @NonNull EmmoLoadingView loadingView, @NonNull LoadStateView stateView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout contentLayout, @NonNull TextView emptyTextView,
      @NonNull EmmoTextView messageView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.themeLayout = themeLayout;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.emptyTextView = emptyTextView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the WorldSquareTouchLayout rather than parent. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.world_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldSquareBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run icon, theme layout, loading view, state view, refresh layout, list, content
      // layout, empty text, then message. The first null skips the rest, so each failed call
      // reports one missing ID.
      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.square_icon_view);
      if (iconView == null) {
        id = R.id.square_icon_view;
        break missingId;
      }

      ThemeLinearLayout themeLayout = (ThemeLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.theme_layout);
      if (themeLayout == null) {
        id = R.id.theme_layout;
        break missingId;
      }

      EmmoLoadingView loadingView = (EmmoLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        id = R.id.loading_view;
        break missingId;
      }

      LoadStateView stateView = (LoadStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.square_state_view);
      if (stateView == null) {
        id = R.id.square_state_view;
        break missingId;
      }

      // A view under refresh_layout that is not a SmartRefreshLayout throws ClassCastException
      // here instead of the missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
          R.id.refresh_layout);
      if (refreshLayout == null) {
        id = R.id.refresh_layout;
        break missingId;
      }

      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.square_recycler_view);
      if (recyclerView == null) {
        id = R.id.square_recycler_view;
        break missingId;
      }

      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.square_content_layout);
      if (contentLayout == null) {
        id = R.id.square_content_layout;
        break missingId;
      }

      TextView emptyTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.empty_text_view);
      if (emptyTextView == null) {
        id = R.id.empty_text_view;
        break missingId;
      }

      EmmoTextView messageView = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.message_view);
      if (messageView == null) {
        id = R.id.message_view;
        break missingId;
      }

      // The root must be a WorldSquareTouchLayout, and this cast runs only after all nine children
      // were found.
      return new WorldSquareBinding((WorldSquareTouchLayout) rootView, iconView, themeLayout,
          loadingView, stateView, refreshLayout, recyclerView, contentLayout, emptyTextView,
          messageView);
    }
    // id is set by whichever break fired. For example, with loading_view absent, id is
    // R.id.loading_view and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
