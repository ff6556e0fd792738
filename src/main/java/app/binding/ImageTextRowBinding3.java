/*
 * Binds the image_text_row3 layout, exposing its LinearLayout root, two icons and two EmmoTextView
 * labels as final fields. inflate builds the tree and passes it to bind. bind resolves each child
 * by ID in order, throws on the first absent one, then casts the root and hands all five views to
 * the constructor.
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
import emmo.diary.app.view.EmmoTextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.image_text_row3}.
 */
public final class ImageTextRowBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Filled from icon_left; iconTwo comes from icon_right, so the field numbers follow left and
   * right rather than matching the ID names.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  /**
   * textOne and textTwo are filled from text_one and text_two.
   */
  @NonNull
  public final EmmoTextView textOne;

  @NonNull
  public final EmmoTextView textTwo;

  public ImageTextRowBinding3(
      @NonNull LinearLayout root,
      @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo,
      @NonNull EmmoTextView textOne,
      @NonNull EmmoTextView textTwo) {
    this.root = root;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextRowBinding3 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than through the inflater, so bind
    // always receives the inflated root instead of parent.
    View view = inflater.inflate(R.layout.image_text_row3, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ImageTextRowBinding3 bind(@NonNull View rootView) {
    // Checks run icon_left, icon_right, text_one, text_two; with several absent, the earliest in
    // this order is the one named.
    int id = R.id.icon_left;
    ImageView iconOne = ViewFinder.findView(rootView, id);
    if (iconOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.icon_right;
    ImageView iconTwo = ViewFinder.findView(rootView, id);
    if (iconTwo == null) {
      throw missingView(rootView, id);
    }

    id = R.id.text_one;
    EmmoTextView textOne = ViewFinder.findView(rootView, id);
    if (textOne == null) {
      throw missingView(rootView, id);
    }

    id = R.id.text_two;
    EmmoTextView textTwo = ViewFinder.findView(rootView, id);
    if (textTwo == null) {
      throw missingView(rootView, id);
    }

    // A root that is not a LinearLayout throws ClassCastException here, only after all four
    // children were found.
    LinearLayout root = (LinearLayout) rootView;

    return new ImageTextRowBinding3(
        root,
        iconOne,
        iconTwo,
        textOne,
        textTwo);
  }

  @NonNull
  private static NullPointerException missingView(
      @NonNull View rootView,
      int missingId) {
    String missingIdName = rootView.getResources().getResourceName(missingId);
    return new NullPointerException("Missing required view with ID: " + missingIdName);
  }
}
