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

/**
 * Binding for a seek row rooted at a GlobalEmmoBackground, exposing two images, a SeekBar and a
 * label. All must be found for bind to return.
 */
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

  @NonNull
  public static BackgroundSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only. A caller asking to attach with a
    // null parent gets a NullPointerException from addView.
    View root = inflater.inflate(2131558496, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundSeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Each id is stored before its lookup so that the throw below can name it. Lookup order
    // decides which id is reported when several are absent.
    missingId: {
      id = 2131362779;
      ImageView imageStart = (ImageView) ViewFinder.findView(rootView, 2131362779);
      if (imageStart == null) {
        break missingId;
      }

      id = 2131363485;
      ImageView imageEnd = (ImageView) ViewFinder.findView(rootView, 2131363485);
      if (imageEnd == null) {
        break missingId;
      }

      id = 2131363589;
      RelativeLayout mainLayout = (RelativeLayout) ViewFinder.findView(rootView, 2131363589);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131363683;
      SeekBar seekBar = (SeekBar) ViewFinder.findView(rootView, 2131363683);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131363891;
      TextView label = (TextView) ViewFinder.findView(rootView, 2131363891);
      if (label == null) {
        break missingId;
      }

      id = 2131364002;
      EmmoTextView title = (EmmoTextView) ViewFinder.findView(rootView, 2131364002);
      if (title == null) {
        break missingId;
      }

      // Casting last means a missing child is always reported ahead of a wrong root type.
      return new BackgroundSeekBinding((GlobalEmmoBackground) rootView, imageStart, imageEnd,
          seekBar, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message carries the resource name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
