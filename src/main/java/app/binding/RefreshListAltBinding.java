/*
 * Binds the refresh_list_alt layout, a FrameLayout root holding a loading view, a load-state view,
 * a RecyclerView and a SmartRefreshLayout. inflate builds the tree and hands it to bind, which
 * looks up the four children in a fixed order and stops with a NullPointerException naming the
 * first one not found.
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

public final class RefreshListAltBinding implements ViewBinding {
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
   * The constructor takes list and refreshLayout before loadingView and stateView, unlike the
   * field and lookup order, so callers must pass arguments in parameter order.
   */
  public RefreshListAltBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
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
  public static RefreshListAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refresh_list_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListAltBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was
      // missing.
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

      // Arguments are reordered here to match the constructor; the root cast comes last, so a root
      // that is not a FrameLayout fails with ClassCastException.
      return new RefreshListAltBinding((FrameLayout) rootView, list, refreshLayout, loadingView, stateView);
    }
    // For example, if smart_refresh_layout_view is absent, the first three lookups pass and the
    // message reports that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
