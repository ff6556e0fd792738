/*
 * Binds the flower_layout layout, a ConstraintLayout root, to three exposed child views. inflate
 * inflates the layout and then calls bind. bind checks five children in order and throws a
 * NullPointerException naming the first missing id. Only the title, flower view and subtitle are
 * passed to the binding; the other two ids are checked for presence and nothing more.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.WorldFlowerView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class FlowerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmmoTextView title;

  @NonNull
  public final WorldFlowerView flowerView;

  @NonNull
  public final EmmoTextView subtitle;

  public FlowerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmmoTextView title, @NonNull WorldFlowerView flowerView,
      @NonNull EmmoTextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.flowerView = flowerView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done explicitly below. When attachToParent is true, the caller must pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.flower_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowerLayoutBinding bind(@NonNull View rootView) {
    // The root is cast before any child lookup here, so a root that is not a ConstraintLayout
    // throws ClassCastException before any missing-view check runs.
    ConstraintLayout rootView1 = (ConstraintLayout) rootView;
    // Stops at the first required child that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.linear_layout_view_18;
      // The title field is filled from the view with id linear_layout_view_18, not from an id
      // named title.
      EmmoTextView beginIndicator = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.linear_layout_view_18);
      if (beginIndicator == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_20;
      // This child is not stored in the binding, but bind still throws if it is absent, so the
      // layout must keep it.
      LinearLayout captionLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.linear_layout_view_20);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.flower_view;
      WorldFlowerView flowerView = (WorldFlowerView) ViewFinder.findChildViewById(rootView, R.id.flower_view);
      if (flowerView == null) {
        break missingId;
      }

      id = R.id.image_view_view_37;
      // Like the caption layout above, this image is required by bind even though the binding does
      // not expose it.
      ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_view_view_37);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle_2;
      EmmoTextView subtitle = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.subtitle_2);
      if (subtitle == null) {
        break missingId;
      }

      // Example: with all five ids present, the binding holds the root, the view from
      // linear_layout_view_18 as title, flower_view, and subtitle_2 as subtitle.
      return new FlowerLayoutBinding(rootView1, beginIndicator, flowerView, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
