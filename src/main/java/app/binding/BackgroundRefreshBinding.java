/*
 * Holds typed references to the views of the background_refresh layout, under a
 * GlobalEmmoBackground root: a title image, a load state view, a recycler view and a
 * SmartRefreshLayout. The inflate overloads create the layout and pass its root to bind. bind
 * checks six views in a fixed order and stops at the first one that is missing. Four of them
 * become fields and the other two only have to exist, so a binding is returned only when all six
 * were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.R;

public final class BackgroundRefreshBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final GlobalEmmoBackground globalBackground;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LoadStateView loadStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public BackgroundRefreshBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull ImageView ivTitle, @NonNull LoadStateView loadStateView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.globalBackground = rootView;
    this.ivTitle = ivTitle;
    this.loadStateView = loadStateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return globalBackground;
  }

  @NonNull
  public static BackgroundRefreshBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null result jumps past the return to the throw
    // below with id still set to that view's id. Only one missing view is ever reported, even when
    // several are absent.
    missingId: {
      id = R.id.image_start;
      ImageView ivTitle = ViewFinder.findView(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.load_state_view_view;
      LoadStateView loadStateView = ViewFinder.findView(rootView, id);
      if (loadStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_2;
      RecyclerView recyclerView = ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout_view;
      SmartRefreshLayout refreshLayout = ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The header and title are only checked for presence; not kept as fields.
      id = R.id.title_bar;
      RelativeLayout smartRefreshHeader = ViewFinder.findView(rootView, id);
      if (smartRefreshHeader == null) {
        break missingId;
      }

      id = R.id.text_view_view;
      EmmoTextView tvTitle = ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BackgroundRefreshBinding((GlobalEmmoBackground) rootView, ivTitle, loadStateView,
          recyclerView, refreshLayout);
    }
    // getResourceName turns the int id back into its resource name, so the exception message is
    // readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BackgroundRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // still return the inflated root itself, which bind needs. Attaching is then done by hand with
    // addView, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.background_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
