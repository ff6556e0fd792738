/*
 * Binds the refresh_list11 layout, a FrameLayout root containing a loading view, a load-state
 * view, a RecyclerView and a SmartRefreshLayout. inflate creates the tree and passes it to bind,
 * which resolves the four children by ID in a fixed sequence; the first one not found aborts
 * binding with a NullPointerException that carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class RefreshListBinding11 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmmoLoadingView loadingView;

  @NonNull
  public final LoadStateView stateView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Parameter order is list, refreshLayout, loadingView, stateView, which differs from the field
   * order, so arguments must be matched by name rather than position.
   */
  public RefreshListBinding11(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull EmmoLoadingView loadingView,
      @NonNull LoadStateView stateView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding11 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding11 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached; attaching happens manually below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.refresh_list11, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding11 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its ID in id, which is the value the exception reports if the
      // block is left by break.
      id = R.id.loading_view;
      EmmoLoadingView loadingView = ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.load_state_view;
      LoadStateView stateView = ViewFinder.findView(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_2;
      RecyclerView list = ViewFinder.findView(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout_view;
      SmartRefreshLayout refreshLayout = ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Only after all four lookups succeed is the root cast; a root of another type fails with
      // ClassCastException.
      return new RefreshListBinding11((FrameLayout) rootView, list, refreshLayout, loadingView, stateView);
    }
    // Worked case: with load_state_view missing, only the loading view lookup passes, and the
    // message names load_state_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
