/*
 * Binds the background_seek layout. inflate loads it, and bind resolves two images, a seek bar and
 * a label beneath a GlobalEmmoBackground root, failing on the first of six ids it does not find.
 * The relative layout and the title text must be present but are left out of the binding, so
 * through the binding callers reach just the four stored children and the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class BackgroundSeekBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView label;

  public BackgroundSeekBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull ImageView imageStart, @NonNull ImageView imageEnd, @NonNull SeekBar seekBar,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.seekBar = seekBar;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundSeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and never attaches. Attaching is left to the
   * addView below, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static BackgroundSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.background_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundSeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Each null result jumps out of this block to the throw and skips the later lookups. For
    // example, if seek_bar is absent, label and the title are never searched.
    missingId: {
      id = R.id.image_start_2;
      ImageView imageStart = (ImageView) ViewFinder.findView(rootView, R.id.image_start_2);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.image_end_2;
      ImageView imageEnd = (ImageView) ViewFinder.findView(rootView, R.id.image_end_2);
      if (imageEnd == null) {
        break missingId;
      }

      // mainLayout is only checked for presence, but a missing relative_layout_view still fails
      // the whole bind.
      id = R.id.relative_layout_view;
      RelativeLayout mainLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.relative_layout_view);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewFinder.findView(rootView, R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewFinder.findView(rootView, R.id.label);
      if (label == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_2;
      EmmoTextView title = (EmmoTextView) ViewFinder.findView(rootView, R.id.emmo_text_view_view_2);
      if (title == null) {
        break missingId;
      }

      // The GlobalEmmoBackground cast happens last, after every child lookup has succeeded.
      return new BackgroundSeekBinding((GlobalEmmoBackground) rootView, imageStart, imageEnd,
          seekBar, label);
    }
    // getResourceName turns the int id into its package:type/entry name so the message names the
    // view, for example one ending in id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
