/*
 * Binds the image_pair layout: its LinearLayout root plus two image views, found by ID and kept as
 * final fields. inflate creates the tree and defers to bind. A missing child ends binding with a
 * NullPointerException that names the resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.image_pair}.
 */
public final class ImagePairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  public ImagePairBinding(
      @NonNull LinearLayout root,
      @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo) {
    this.root = root;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePairBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching is done by hand below.
    View view = inflater.inflate(R.layout.image_pair, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    // image_one is stored as iconOne and image_two as iconTwo. If both are absent, the message
    // names image_one because it is checked first.
    int id = R.id.image_one;
    ImageView iconOne = ViewFinder.findView(rootView, id);
    if (iconOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.image_two;
    ImageView iconTwo = ViewFinder.findView(rootView, id);
    if (iconTwo == null) {
      throw missingView(rootView, id);
    }

    // Throws ClassCastException if the layout root is not a LinearLayout; this is reached only
    // after both images were found.
    LinearLayout root = (LinearLayout) rootView;

    return new ImagePairBinding(
        root,
        iconOne,
        iconTwo);
  }

  @NonNull
  private static NullPointerException missingView(
      @NonNull View rootView,
      int missingId) {
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
