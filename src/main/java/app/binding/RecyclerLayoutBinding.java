/*
 * Turns the vw_recycler layout, whose root is a ConstraintLayout, into a binding that keeps only a
 * scroll container frame and an underline view. bind requires nine child ids to be present, and
 * seven of them are only checked. Those include a RecyclerView and several texts and icons that
 * callers cannot reach through the fields. The lookups run in a fixed order, and the first null
 * stops the process with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view with id frame_scroll_container.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View viewUnderline;

  public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull View viewUnderline) {
    this.rootView = rootView;
    this.frame = frame;
    this.viewUnderline = viewUnderline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnList, the three images, recyclerView and the two texts below are found and null-checked
      // but never stored. Every one of them still has to exist in the layout.
      id = R.id.btnList;
      TextView btnList = (TextView) ViewFinder.findView(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.img_sys_users;
      // The local name here does not match the id img_sys_users, which is looked up as an
      // ImageView.
      ImageView ivCheckbox = (ImageView) ViewFinder.findView(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.ic_arrow_small;
      ImageView ivForward = (ImageView) ViewFinder.findView(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ic_bin;
      ImageView ivRecycler = (ImageView) ViewFinder.findView(rootView, id);
      if (ivRecycler == null) {
        break missingId;
      }

      id = R.id.frame_scroll_container;
      FrameLayout frame = (FrameLayout) ViewFinder.findView(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.findView(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewUnderline;
      // No cast is made, so any View type with id viewUnderline is accepted.
      View viewUnderline = ViewFinder.findView(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      // Only frame and viewUnderline reach the binding. The root is cast to ConstraintLayout and
      // throws ClassCastException for any other root type.
      return new RecyclerLayoutBinding((ConstraintLayout) rootView, frame, viewUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
