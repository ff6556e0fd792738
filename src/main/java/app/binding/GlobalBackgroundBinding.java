/*
 * Binds the global_background layout, whose root is a GlobalEmmoBackground. It exposes the
 * container, load-state view, RecyclerView and title bar as final fields. Callers either use an
 * inflate overload or call bind on a view inflated elsewhere; both inflate overloads end in bind.
 * bind resolves the four children in a fixed order and builds the binding only when all are
 * present. Otherwise it throws with the resource name of the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class GlobalBackgroundBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LoadStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmmoTitleBar titleBar;

  public GlobalBackgroundBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull LinearLayout container, @NonNull LoadStateView stateView,
      @NonNull RecyclerView recyclerView, @NonNull EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent provide layout parameters without adding
    // the view. The explicit addView then attaches it, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.global_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalBackgroundBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // For example, if container is found but state_view is not, control leaves here with id equal
    // to R.id.state_view. The message then names state_view, and recycler_view and title_bar are
    // never looked up.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.state_view;
      LoadStateView stateView = ViewFinder.findView(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a
      // GlobalEmmoBackground therefore gives a ClassCastException instead of the missing-view
      // message.
      return new GlobalBackgroundBinding((GlobalEmmoBackground) rootView, container, stateView,
          recyclerView, titleBar);
    }
    // getResourceName turns the numeric ID into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
