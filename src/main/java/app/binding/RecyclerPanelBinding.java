/*
 * Binds the recycler_panel layout, a LinearLayout root, to two image buttons and a RecyclerView.
 * inflate inflates the layout and passes the root to bind. bind checks four children in order,
 * casts the root partway through, and throws a NullPointerException naming the first missing id.
 * The panel title is checked but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnConfirm, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root, without layout params built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below, so attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.image_start_3;
      // btnClose comes from image_start_3 and btnConfirm from image_end_3; both are cast to
      // ImageView before the null check.
      ImageView btnClose = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_start_3);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.image_end_3;
      ImageView btnConfirm = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_end_3);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A root that is not a LinearLayout fails with
      // ClassCastException only after both image buttons are found.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.recycler_view_6;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler_view_6);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_view_20;
      // The title view is required for bind to succeed, but it is not passed to the binding.
      EmmoTextView panelTitle = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.text_view_view_20);
      if (panelTitle == null) {
        break missingId;
      }

      // Example: if all four ids are present, the binding holds the root, both image views and the
      // list; a missing text_view_view_20 instead ends in the exception below.
      return new RecyclerPanelBinding(rootView1, btnClose, btnConfirm, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
