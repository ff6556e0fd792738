/*
 * Binds the loading list layout to typed fields: a FrameLayout root, a loading view, a load-state
 * view, a refresh layout and a recycler view. inflate builds the tree from R.layout.loading_list
 * and passes it to bind. bind resolves the four views in a fixed order. It either returns the
 * binding or throws with the resource name of the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import app.core.handler.ViewFinder;

public final class LoadingListBinding3 implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EmmoLoadingView loadingView;

  @NonNull
  public final LoadStateView loadStateView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments come in a different order from the fields: the recycler view is second and the
   * loading view fourth. Callers must match parameter positions, not field order.
   */
  public LoadingListBinding3(@NonNull final FrameLayout root,
      @NonNull final RecyclerView recyclerView, @NonNull final SmartRefreshLayout refreshLayout,
      @NonNull final EmmoLoadingView loadingView, @NonNull final LoadStateView loadStateView) {
    this.root = root;
    this.loadingView = loadingView;
    this.loadStateView = loadStateView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LoadingListBinding3 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingListBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Layout parameters come from parent when one is given, but only the addView call below
    // attaches the view, and that call needs a non-null parent.
    final View root = inflater.inflate(R.layout.loading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding3 bind(@NonNull final View rootView) {
    // The last assigned ID survives the early break. If refresh_layout is missing, the exception
    // names it and recycler_view is not looked up.
    int id;
    missingId: {
      id = R.id.loading_view;
      final EmmoLoadingView loadingView = (EmmoLoadingView) ViewFinder.find(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.load_state_view;
      final LoadStateView loadStateView = (LoadStateView) ViewFinder.find(rootView, id);
      if (loadStateView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException after the
      // lookups have already passed.
      return new LoadingListBinding3((FrameLayout) rootView, recyclerView, refreshLayout,
          loadingView, loadStateView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
