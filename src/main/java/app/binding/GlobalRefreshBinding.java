/*
 * Inflates the global_refresh layout or wraps an existing one, checks that six views are present,
 * and exposes four of them plus the GlobalEmmoBackground root. bind looks the views up in a fixed
 * order inside a labeled block. The first missing one breaks out to a throw naming its resource,
 * so inflate either returns a complete binding or fails.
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
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;

public final class GlobalRefreshBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LoadStateView loadState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public GlobalRefreshBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull ImageView backgroundImage, @NonNull LoadStateView loadState,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.loadState = loadState;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here because inflate with attach true returns the parent, not the layout's
    // root; the parent still provides layout params.
    View root = inflater.inflate(R.layout.global_refresh, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalRefreshBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so at the throw id names the first view found missing;
    // for example, if load_state is absent, id is R.id.load_state and the message ends with its
    // resource name.
    missingId: {
      id = R.id.bg_image;
      ImageView backgroundImage = ViewFinder.find(rootView, R.id.bg_image);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.load_state;
      LoadStateView loadState = ViewFinder.find(rootView, R.id.load_state);
      if (loadState == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recyclerView = ViewFinder.find(rootView, R.id.recycler);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.find(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      // title_bar and third_text are looked up only to require their presence; neither is passed
      // to the constructor.
      id = R.id.title_bar;
      RelativeLayout titleBar = ViewFinder.find(rootView, R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.third_text;
      EmmoTextView thirdText = ViewFinder.find(rootView, R.id.third_text);
      if (thirdText == null) {
        break missingId;
      }

      // The cast requires the root to be a GlobalEmmoBackground.
      return new GlobalRefreshBinding((GlobalEmmoBackground) rootView, backgroundImage, loadState,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
