/*
 * Wraps the recycler_frame2 layout, a FrameLayout holding one required RecyclerView, in a typed
 * binding. inflate builds the tree and calls bind, which finds the list by id and either
 * constructs the binding or throws naming R.id.recycler_view_4.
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

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class RecyclerFrameBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The one child bind requires; it must be a RecyclerView for the cast in bind to succeed.
   */
  @NonNull
  public final RecyclerView recyclerList;

  public RecyclerFrameBinding2(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFrameBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFrameBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root for bind. The view is then
    // added to parent by hand, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.recycler_frame2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFrameBinding2 bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labelled block has one exit, so id can only be R.id.recycler_view_4
    // when the error path runs.
    missingId: {
      id = R.id.recycler_view_4;
      RecyclerView recyclerList = (RecyclerView) ViewFinder.find(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      return new RecyclerFrameBinding2((FrameLayout) rootView, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
