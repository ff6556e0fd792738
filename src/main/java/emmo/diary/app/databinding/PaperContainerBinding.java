/*
 * Binds the paper_container merge layout. A merge has no root of its own, so inflate needs a
 * parent, adds the layout's children straight into it and then binds that parent. As a result
 * getRoot() returns the caller's container rather than a new view. bind requires five children and
 * fails on the first one that is absent.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

/**
 * Binding for R.layout.paper_container, merged into PalMessagePaperView: the letter's picture, title, body, signature and date.
 */
public final class PaperContainerBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind; either must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView dateText;

  private PaperContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView signatureText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.signatureText = signatureText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to [parent], which becomes the root. */
  @NonNull
  public static PaperContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument form attaches to parent, as a merge layout must; inflating a merge without
    // a parent fails.
    inflater.inflate(R.layout.paper_container, parent);
    // The parent itself is bound, so its other children are searched as well, and the final cast
    // requires parent to be a ConstraintLayout.
    return bind(parent);
  }

  @NonNull
  public static PaperContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Checked in the order image_view, title_text, content_text, signature_text, date_text; the
      // first one missing is the one reported.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.signature_text;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root cast runs last here, after every id was found; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new PaperContainerBinding((ConstraintLayout) rootView, imageView, titleText, contentText, signatureText, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
