/*
 * Inflates the background_recycler layout and exposes its GlobalEmmoBackground root, three images
 * and a RecyclerView as final fields. bind looks up six ids in a fixed order and stops at the
 * first one the lookup returns null for, so the exception names the earliest missing view.
 * header_layout and title_text must be present but are not kept in the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import androidx.viewbinding.ViewBinding;

public final class BackgroundRecyclerBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final RecyclerView recycler;

  public BackgroundRecyclerBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens by hand afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.background_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewFinder.findView(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView firstImage = ViewFinder.findView(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView secondImage = ViewFinder.findView(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView thirdImage = ViewFinder.findView(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // title_text is checked last, so a layout missing both image_1 and title_text reports
      // image_1.
      id = R.id.title_text;
      EmmoTextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found. A root that is not a
      // GlobalEmmoBackground then fails with a ClassCastException rather than the missing-view
      // message.
      return new BackgroundRecyclerBinding((GlobalEmmoBackground) rootView,
          firstImage, secondImage, thirdImage, recycler);
    }
    // getResourceName turns the saved id into its full resource name; for example, a missing
    // recycler gives a message ending in id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
