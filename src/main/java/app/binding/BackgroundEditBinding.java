/*
 * Wraps the background_edit layout in a typed holder. inflate loads the layout and hands its root
 * to bind. bind looks up the required children by id and either returns a binding holding the
 * root, the edit text and two images, or throws naming the first id it did not find. The title bar
 * and the title text must also be present, though the binding keeps no reference to them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class BackgroundEditBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final EmmoEditText text;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  public BackgroundEditBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull EmmoEditText text, @NonNull ImageView imageStart, @NonNull ImageView imageEnd) {
    this.rootView = rootView;
    this.text = text;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false lets the inflater build the root's layout params from
   * parent without adding it, and the explicit addView below then attaches it. With attachToParent
   * true, parent must be non-null.
   */
  @NonNull
  public static BackgroundEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.background_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Any failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw with id still holding the missing view's id.
    missingId: {
      id = R.id.text_2;
      EmmoEditText text = (EmmoEditText) ViewFinder.findView(rootView, R.id.text_2);
      if (text == null) {
        break missingId;
      }

      id = R.id.image_start;
      ImageView imageStart = (ImageView) ViewFinder.findView(rootView, R.id.image_start);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.image_end;
      ImageView imageEnd = (ImageView) ViewFinder.findView(rootView, R.id.image_end);
      if (imageEnd == null) {
        break missingId;
      }

      // The title bar and the title text are checked as required but are not kept in the binding.
      id = R.id.title_bar;
      RelativeLayout one = (RelativeLayout) ViewFinder.findView(rootView, R.id.title_bar);
      if (one == null) {
        break missingId;
      }

      id = R.id.text_view_view;
      EmmoTextView title = (EmmoTextView) ViewFinder.findView(rootView, R.id.text_view_view);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a
      // GlobalEmmoBackground throws ClassCastException here rather than the missing-view error.
      return new BackgroundEditBinding((GlobalEmmoBackground) rootView, text, imageStart,
          imageEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
