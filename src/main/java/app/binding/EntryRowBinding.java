/*
 * Binds the entry_row layout, whose root must be a LinearLayout, to nine required child views held
 * in final fields. Both inflate overloads create the tree and pass it to bind. bind looks up each
 * child by id and leaves the labelled block at the first null result; otherwise it hands all nine
 * to the constructor. Callers therefore get either a fully populated binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class EntryRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * The four EmmoTextView fields, textviewTime and the three textviewWeek fields, come in that
   * order from the emmo_text_view_view ids 21, 22, 23 and 8.
   */
  @NonNull
  public final EmmoTextView textviewTime;

  @NonNull
  public final EmmoTextView textviewWeek;

  @NonNull
  public final EmmoTextView textviewWeek2;

  @NonNull
  public final EmmoTextView textviewWeek3;

  /**
   * Typed as plain View, so any view class at R.id.view_view_8 passes bind without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Argument order matches both field order and bind's lookup order. The three ImageView and four
   * EmmoTextView parameters are interchangeable to the compiler, so keep the order when editing
   * either side.
   */
  public EntryRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull ImageView imageView4,
      @NonNull LinearLayout layoutContent, @NonNull EmmoTextView textviewTime,
      @NonNull EmmoTextView textviewWeek, @NonNull EmmoTextView textviewWeek2,
      @NonNull EmmoTextView textviewWeek3, @NonNull View view1) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageView4 = imageView4;
    this.layoutContent = layoutContent;
    this.textviewTime = textviewTime;
    this.textviewWeek = textviewWeek;
    this.textviewWeek2 = textviewWeek2;
    this.textviewWeek3 = textviewWeek3;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot stays false so the returned view is
    // the layout root bind expects, and the view is then attached by hand. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.entry_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.image_view_view_9;
      ImageView imageLeft = (ImageView) ViewFinder.find(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      // If this view is absent, id keeps R.id.image_view_view_36, the thrown message names it, and
      // the lookups below are not attempted.
      id = R.id.image_view_view_36;
      ImageView imageRight = (ImageView) ViewFinder.find(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.image_view_view_15;
      ImageView imageView4 = (ImageView) ViewFinder.find(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_19;
      LinearLayout layoutContent = (LinearLayout) ViewFinder.find(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_21;
      EmmoTextView textviewTime = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewTime == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_22;
      EmmoTextView textviewWeek = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewWeek == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_23;
      EmmoTextView textviewWeek2 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewWeek2 == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_8;
      EmmoTextView textviewWeek3 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textviewWeek3 == null) {
        break missingId;
      }

      id = R.id.view_view_8;
      View view1 = ViewFinder.find(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires the root element of entry_row to be a LinearLayout; any other type
      // throws ClassCastException here instead of the missing-view error.
      return new EntryRowBinding((LinearLayout) rootView, imageLeft, imageRight, imageView4,
          layoutContent, textviewTime, textviewWeek, textviewWeek2, textviewWeek3, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
