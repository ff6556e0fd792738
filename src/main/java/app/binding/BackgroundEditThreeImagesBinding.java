/*
 * Turns the background_edit_three_images layout into a typed holder of its root, an edit text and
 * three images. inflate loads the layout and passes the root to bind, which checks six child ids
 * in a fixed order and throws on the first one that is absent. A title bar and a title text must
 * exist but are not stored.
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

public final class BackgroundEditThreeImagesBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final EmmoEditText text;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  public BackgroundEditThreeImagesBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull EmmoEditText text, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree) {
    this.rootView = rootView;
    this.text = text;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundEditThreeImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. Passing
   * parent to the inflater while not attaching only supplies layout params for the root.
   */
  @NonNull
  public static BackgroundEditThreeImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.background_edit_three_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundEditThreeImagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // A null lookup result breaks out of this block to the throw, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.text_2;
      EmmoEditText text = (EmmoEditText) ViewFinder.findView(rootView, R.id.text_2);
      if (text == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = (ImageView) ViewFinder.findView(rootView, R.id.image_one);
      if (imageOne == null) {
        break missingId;
      }

      // imageTwo is read from image_start and imageThree from image_end, the ids that
      // BackgroundEditBinding exposes as imageStart and imageEnd. Renaming either id in the layout
      // must be mirrored here.
      id = R.id.image_start;
      ImageView imageTwo = (ImageView) ViewFinder.findView(rootView, R.id.image_start);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_end;
      ImageView imageThree = (ImageView) ViewFinder.findView(rootView, R.id.image_end);
      if (imageThree == null) {
        break missingId;
      }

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

      // The root is cast only after all six lookups pass, so a root of another type surfaces as
      // ClassCastException rather than the missing-view error.
      return new BackgroundEditThreeImagesBinding((GlobalEmmoBackground) rootView, text, imageOne,
          imageTwo, imageThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
