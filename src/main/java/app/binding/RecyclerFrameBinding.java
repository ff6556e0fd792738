/*
 * Binds the recycler_frame layout: a FrameLayout root holding a RecyclerView and a TextView, both
 * required. bind looks up frame_recycler then no_msg and throws naming the first absent one, so a
 * returned binding always has both fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

public final class RecyclerFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found under no_msg.
   */
  @NonNull
  public final TextView emptyText;

  public RecyclerFrameBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate's attach flag stays false so it returns this layout's root; attaching, if asked, is
    // done below.
    View root = inflater.inflate(R.layout.recycler_frame, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFrameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order matters for the message: if both views are missing, only frame_recycler is named.
    missingId: {
      id = R.id.frame_recycler;
      RecyclerView recyclerView = ViewFinder.find(rootView, R.id.frame_recycler);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.no_msg;
      TextView emptyText = ViewFinder.find(rootView, R.id.no_msg);
      if (emptyText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new RecyclerFrameBinding((FrameLayout) rootView, recyclerView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
