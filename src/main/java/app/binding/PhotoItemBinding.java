/*
 * Binds the photo_item layout, a ConstraintLayout root, to typed references for a photo frame,
 * left, center and right images, an info layout, an overlay frame, a progress bar, a stroke
 * layout, six numbered texts, a footer text and a divider. bind looks up sixteen child IDs one
 * after another and throws with the name of the first one missing. The inflate overloads create
 * the tree and pass it to bind. Every view found is kept, so there is one field for each looked-up
 * ID plus the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.StrokeRelativeLayout;
import androidx.viewbinding.ViewBinding;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  public final ImageView imageCenter;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StrokeRelativeLayout strokeLayout;

  @NonNull
  public final EmmoTextView firstText;

  @NonNull
  public final EmmoTextView footerText;

  @NonNull
  public final EmmoTextView secondText;

  @NonNull
  public final EmmoTextView thirdText;

  @NonNull
  public final EmmoTextView fourthText;

  @NonNull
  public final EmmoTextView fifthText;

  @NonNull
  public final EmmoTextView sixthText;

  /**
   * This field is typed only as View, so calling widget-specific methods on it needs a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The parameter order follows bind's lookup order, with footerText between firstText and
   * secondText as it is in bind.
   */
  public PhotoItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout photoFrame,
      @NonNull ImageView imageLeft, @NonNull ImageView imageCenter, @NonNull ImageView imageRight,
      @NonNull LinearLayout infoLayout, @NonNull FrameLayout overlayFrame,
      @NonNull ProgressBar progressBar, @NonNull StrokeRelativeLayout strokeLayout,
      @NonNull EmmoTextView firstText, @NonNull EmmoTextView footerText,
      @NonNull EmmoTextView secondText, @NonNull EmmoTextView thirdText,
      @NonNull EmmoTextView fourthText, @NonNull EmmoTextView fifthText,
      @NonNull EmmoTextView sixthText, @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.photoFrame = photoFrame;
    this.imageLeft = imageLeft;
    this.imageCenter = imageCenter;
    this.imageRight = imageRight;
    this.infoLayout = infoLayout;
    this.overlayFrame = overlayFrame;
    this.progressBar = progressBar;
    this.strokeLayout = strokeLayout;
    this.firstText = firstText;
    this.footerText = footerText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. The explicit addView below attaches the root when asked, and in that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // id records the ID of the current lookup so the code after the block can name it once a break
    // happens.
    int id;
    missingId: {
      id = R.id.photo_frame;
      // photo_frame is checked first, so it is reported whenever it is missing, whatever other
      // views are also absent.
      FrameLayout photoFrame = ViewFinder.findChildViewById(rootView, R.id.photo_frame);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.image_left;
      ImageView imageLeft = ViewFinder.findChildViewById(rootView, R.id.image_left);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_center;
      ImageView imageCenter = ViewFinder.findChildViewById(rootView, R.id.image_center);
      if (imageCenter == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewFinder.findChildViewById(rootView, R.id.image_right);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewFinder.findChildViewById(rootView, R.id.info_layout);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = ViewFinder.findChildViewById(rootView, R.id.overlay_frame);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stroke_layout;
      StrokeRelativeLayout strokeLayout = ViewFinder.findChildViewById(rootView, R.id.stroke_layout);
      if (strokeLayout == null) {
        break missingId;
      }

      id = R.id.text_first;
      EmmoTextView firstText = ViewFinder.findChildViewById(rootView, R.id.text_first);
      if (firstText == null) {
        break missingId;
      }

      // footer_text is looked up between text_first and text_second, so if both footer_text and
      // text_second are missing the error names footer_text.
      id = R.id.footer_text;
      EmmoTextView footerText = ViewFinder.findChildViewById(rootView, R.id.footer_text);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.text_second;
      EmmoTextView secondText = ViewFinder.findChildViewById(rootView, R.id.text_second);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.text_third;
      EmmoTextView thirdText = ViewFinder.findChildViewById(rootView, R.id.text_third);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      EmmoTextView fourthText = ViewFinder.findChildViewById(rootView, R.id.text_fourth);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      EmmoTextView fifthText = ViewFinder.findChildViewById(rootView, R.id.text_fifth);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      EmmoTextView sixthText = ViewFinder.findChildViewById(rootView, R.id.text_sixth);
      if (sixthText == null) {
        break missingId;
      }

      // divider_view is the last check, so a layout missing only this view still fails the whole
      // bind.
      id = R.id.divider_view;
      View dividerView = ViewFinder.findChildViewById(rootView, R.id.divider_view);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new PhotoItemBinding((ConstraintLayout) rootView, photoFrame, imageLeft, imageCenter,
          imageRight, infoLayout, overlayFrame, progressBar, strokeLayout, firstText, footerText,
          secondText, thirdText, fourthText, fifthText, sixthText, dividerView);
    }
    // Reached only through a break, with id set to the view that was not found; getResourceName
    // gives its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
