/*
 * Turns the vw_loading_web_view layout, whose root is a FrameLayout, into references to an
 * EmmoLoadingView and a WebView. Either inflate overload passes the inflated root to bind. bind
 * looks up loadingView first and webview second, and throws with the name of the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import app.core.handler.ViewFinder;

public final class WebLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmmoLoadingView loadingView;

  @NonNull
  public final WebView webview;

  public WebLoadingBinding(@NonNull FrameLayout rootView, @NonNull EmmoLoadingView loadingView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.vw_loading_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      EmmoLoadingView loadingView = (EmmoLoadingView) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.webview;
      // Only reached when loadingView was found. If both are missing, loadingView is the id
      // reported.
      WebView webview = (WebView) ViewFinder.findView(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other root type.
      return new WebLoadingBinding((FrameLayout) rootView, loadingView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
