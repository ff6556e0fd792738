/*
 * Binds recycler_title_bar, a LinearLayout containing a RecyclerView and an EmmoTitleBar. inflate
 * builds the tree and passes the root to bind, which resolves both children into final fields or
 * throws a NullPointerException naming the first missing ID. getRoot returns the LinearLayout.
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
import emmo.diary.app.view.titlebar.EmmoTitleBar;

public final class RecyclerTitleBarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmmoTitleBar titleBar;

  public RecyclerTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EmmoTitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's own LinearLayout. Attaching happens only through
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTitleBarBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // recycler_view is checked before title_bar, so if both are missing the message names
      // recycler_view.
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      EmmoTitleBar titleBar = (EmmoTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }

      // Casts of the children and of the root throw ClassCastException if the layout declares
      // other types under these IDs.
      return new RecyclerTitleBarBinding((LinearLayout) rootView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
