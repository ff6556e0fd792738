/*
 * Builds a holder for refresh_list. bind resolves a LoadStateView, a RecyclerView and a
 * SwipeRefreshLayout by id and casts the root to FrameLayout. It stops at the first missing id and
 * throws with that id's name. inflate creates the tree first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import app.core.handler.ViewFinder;

public final class RefreshListBinding6 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadStateView loadState;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public RefreshListBinding6(@NonNull FrameLayout rootView, @NonNull LoadStateView loadState,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.loadState = loadState;
    this.list = list;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding6 inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a parent give layout params while still returning this layout's
    // root.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding6 bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Breaking out skips the return; the throw below then reports whichever id was set last.
    missingId: {
      id = R.id.load_state;
      LoadStateView loadState = ViewFinder.findChildViewById(rootView, id);
      if (loadState == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewFinder.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // refresh is looked up last, so a missing load_state or list is reported first.
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewFinder.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw.
      return new RefreshListBinding6((FrameLayout) rootView, loadState, list, refresh);
    }
    // Builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
