/*
 * Binds the constraint_panel layout to typed view references. inflate builds the view tree and
 * passes it to bind, which checks that six children exist under it and wraps the root together
 * with one of them. The one-argument inflate calls the three-argument one, which ends in bind, so
 * a layout without one of the six ids fails when the binding is created, not later when a view is
 * first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ConstraintPanelBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to ConstraintLayout, so the layout's top element
   * must be one, or a ClassCastException is thrown.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  public ConstraintPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View line1) {
    this.rootView = rootView;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, which
    // is what bind needs; parent is still used for layout params, and the view is added by hand
    // afterwards. If attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.constraint_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The four text views and the list found in this block are only checked for presence; view1
      // is the single child handed to the constructor.
      id = R.id.emmo_text_view_view_9;
      EmmoTextView textviewClose = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewClose == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_10;
      EmmoTextView textviewCreate = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewCreate == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_11;
      EmmoTextView textviewDbId = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewDbId == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_12;
      EmmoTextView textviewDelete = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewDelete == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_2;
      RecyclerView timeList = (RecyclerView) ViewFinder.find(rootView, id);
      if (timeList == null) {
        break missingId;
      }

      id = R.id.view_view_3;
      View view1 = ViewFinder.find(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new ConstraintPanelBinding((ConstraintLayout) rootView, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
