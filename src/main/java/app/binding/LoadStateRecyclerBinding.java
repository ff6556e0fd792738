/*
 * Binds load_state_recycler_2, a FrameLayout containing a LoadStateView and a RecyclerView.
 * inflate builds the tree and passes its root to bind, which checks the state view first, then the
 * list. It stores both as final fields or throws a NullPointerException naming the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;

public final class LoadStateRecyclerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadStateView stateView;

  /**
   * Parameter order (state view, then list) matches the lookup order in bind and differs from the
   * field order, so the call in bind must follow this signature.
   */
  public LoadStateRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull LoadStateView stateView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadStateRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadStateRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the FrameLayout rather than parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.load_state_recycler_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadStateRecyclerBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      LoadStateView stateView = (LoadStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.state_view);
      if (stateView == null) {
        id = R.id.state_view;
        break missingId;
      }

      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.state_recycler_view);
      if (recyclerView == null) {
        id = R.id.state_recycler_view;
        break missingId;
      }

      return new LoadStateRecyclerBinding((FrameLayout) rootView, stateView, recyclerView);
    }
    // Only reached through a break, so id is always assigned here. getResourceName turns the int
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
