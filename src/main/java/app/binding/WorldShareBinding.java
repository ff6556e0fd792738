/*
 * Binds the world_share layout, whose root is a WorldEmmoShareView, to typed references for a
 * title, a cover image, a second image kept as qrImage, a progress bar, a hint text and a footer
 * text. inflate creates the tree and hands it to bind, which looks up six IDs in order and throws
 * with the name of the first one it cannot find. The root itself is stored as shareView and
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.WorldEmmoShareView;
import androidx.viewbinding.ViewBinding;

public final class WorldShareBinding implements ViewBinding {
  @NonNull
  public final EmmoTextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView coverImage;

  /**
   * This field is filled from the view with ID image_center, not from an ID named after the field.
   */
  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WorldEmmoShareView shareView;

  @NonNull
  public final EmmoTextView titleText;

  public WorldShareBinding(@NonNull WorldEmmoShareView shareView, @NonNull EmmoTextView titleText,
      @NonNull ImageView coverImage, @NonNull ImageView qrImage, @NonNull ProgressBar progressBar,
      @NonNull TextView hintText, @NonNull EmmoTextView footerText) {
    this.shareView = shareView;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.qrImage = qrImage;
    this.progressBar = progressBar;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return shareView;
  }

  @NonNull
  public static WorldShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater does not attach the root. The addView below does it
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.world_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.share_title;
      EmmoTextView titleText = ViewFinder.findChildViewById(rootView, R.id.share_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewFinder.findChildViewById(rootView, R.id.cover_image);
      if (coverImage == null) {
        break missingId;
      }

      // qrImage is looked up by R.id.image_center, the same ID constant PhotoItemBinding uses for
      // its center image.
      id = R.id.image_center;
      ImageView qrImage = ViewFinder.findChildViewById(rootView, R.id.image_center);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewFinder.findChildViewById(rootView, R.id.hint_text);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      EmmoTextView footerText = ViewFinder.findChildViewById(rootView, R.id.footer_text);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new WorldShareBinding((WorldEmmoShareView) rootView, titleText, coverImage, qrImage,
          progressBar, hintText, footerText);
    }
    // id holds the ID whose lookup returned null, and here it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
