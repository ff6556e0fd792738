/*
 * Binds the constraint_recycler layout, exposing a label and a RecyclerView under a
 * ConstraintLayout root. bind checks four ids in order and fails on the first absent one. The
 * linear layout and the title text must exist, but only the label and the list are stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ConstraintRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView list;

  public ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.label = label;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent for layout params but not attached. addView attaches it
   * only when attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.constraint_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.label_4;
      TextView label = (TextView) ViewFinder.findView(rootView, R.id.label_4);
      if (label == null) {
        break missingId;
      }

      // topLabelLinear and the title below are presence checks only: their absence throws, but no
      // field holds them.
      id = R.id.linear_layout_view_7;
      LinearLayout topLabelLinear = (LinearLayout) ViewFinder.findView(rootView, R.id.linear_layout_view_7);
      if (topLabelLinear == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewFinder.findView(rootView, R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_view_view;
      TextView title = (TextView) ViewFinder.findView(rootView, R.id.text_view_view);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a root of another type throws
      // ClassCastException rather than naming a view.
      return new ConstraintRecyclerBinding((ConstraintLayout) rootView, label, list);
    }
    // getResourceName maps the int id recorded before the failed lookup back to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
