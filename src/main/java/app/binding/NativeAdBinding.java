/*
 * Binds the native_ad layout, whose root is a Google Mobile Ads NativeAdView. bind verifies that
 * an AdChoicesView, a MediaView and two text views exist under their IDs, throwing a
 * NullPointerException that names the first missing ID, and then exposes only the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  public NativeAdBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the inflated view is added to it
    // manually.
    View root = inflater.inflate(R.layout.native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_choices_view_view;
      // Each check discards the found view; only its presence decides whether bind reaches the
      // return.
      if ((AdChoicesView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.text_view_view_41;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.media_view_view;
      if ((MediaView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.text_view_view_42;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      // The cast to NativeAdView runs after all four checks pass, so a different root type fails
      // with ClassCastException instead of the missing-view message.
      return new NativeAdBinding((NativeAdView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
