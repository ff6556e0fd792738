/*
 * Binds the photo_grid layout, a ConstraintLayout holding banner and empty-state images, title and
 * button views, and three recycler views. bind checks thirteen IDs in a fixed order and throws a
 * NullPointerException for the first one not found. The binding keeps only the root and three
 * plain View blocks; every other located view is dropped once its presence is confirmed. inflate
 * produces the tree and defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.R;
import emmo.diary.app.view.galretec.ui.widget.PressedImageView;
import emmo.diary.app.view.galretec.ui.widget.PressedTextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.photo_grid}.
 */
public final class PhotoGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * dividerOne, dividerTwo and dividerThree hold the views with IDs block_three, block_four and
   * block_five, so the field numbers are two lower than the numbers in the IDs.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  public PhotoGridBinding(
      @NonNull ConstraintLayout root,
      @NonNull View dividerOne,
      @NonNull View dividerTwo,
      @NonNull View dividerThree) {
    this.root = root;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root itself, which bind needs
    // for its cast; parent still supplies layout params. parent must not be null when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static PhotoGridBinding bind(@NonNull View rootView) {
    // The check order is banner, empty view, block_three, banner layout, the other two blocks,
    // title layout, the three recyclers, the two buttons, then the count. If both empty_view and
    // title_count were absent, the message would name empty_view.
    int id = R.id.banner_view;
    PressedImageView banner = ViewFinder.findView(rootView, id);
    if (banner == null) {
      throw missingView(rootView, id);
    }

    id = R.id.empty_view;
    ImageView emptyView = ViewFinder.findView(rootView, id);
    if (emptyView == null) {
      throw missingView(rootView, id);
    }

    id = R.id.block_three;
    View dividerOne = ViewFinder.findView(rootView, id);
    if (dividerOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.banner_layout;
    RelativeLayout bannerLayout = ViewFinder.findView(rootView, id);
    if (bannerLayout == null) {
      throw missingView(rootView, id);
    }

    id = R.id.block_four;
    View dividerTwo = ViewFinder.findView(rootView, id);
    if (dividerTwo == null) {
      throw missingView(rootView, id);
    }

    id = R.id.block_five;
    View dividerThree = ViewFinder.findView(rootView, id);
    if (dividerThree == null) {
      throw missingView(rootView, id);
    }

    id = R.id.title_layout;
    RelativeLayout titleLayout = ViewFinder.findView(rootView, id);
    if (titleLayout == null) {
      throw missingView(rootView, id);
    }

    // The three recycler views must exist for binding to succeed, but this binding does not expose
    // them.
    id = R.id.recycler_directory;
    RecyclerView recyclerDirectory = ViewFinder.findView(rootView, id);
    if (recyclerDirectory == null) {
      throw missingView(rootView, id);
    }

    id = R.id.recycler_float;
    RecyclerView recyclerFloat = ViewFinder.findView(rootView, id);
    if (recyclerFloat == null) {
      throw missingView(rootView, id);
    }

    id = R.id.recycler_image;
    RecyclerView recyclerImage = ViewFinder.findView(rootView, id);
    if (recyclerImage == null) {
      throw missingView(rootView, id);
    }

    id = R.id.button_back;
    PressedTextView buttonBack = ViewFinder.findView(rootView, id);
    if (buttonBack == null) {
      throw missingView(rootView, id);
    }

    id = R.id.button_confirm;
    PressedTextView buttonConfirm = ViewFinder.findView(rootView, id);
    if (buttonConfirm == null) {
      throw missingView(rootView, id);
    }

    id = R.id.title_count;
    TextView titleCount = ViewFinder.findView(rootView, id);
    if (titleCount == null) {
      throw missingView(rootView, id);
    }

    // The cast runs only after all thirteen lookups succeed, so a wrong root type surfaces as
    // ClassCastException last.
    ConstraintLayout root = (ConstraintLayout) rootView;

    return new PhotoGridBinding(
        root,
        dividerOne,
        dividerTwo,
        dividerThree);
  }

  /**
   * Builds, but does not throw, the exception; each caller throws it, which lets bind end with the
   * throw statement in every failing branch.
   */
  @NonNull
  private static NullPointerException missingView(@NonNull View rootView, int missingId) {
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
