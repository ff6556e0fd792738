/*
 * Binds the privacy screen layout to four typed child views plus its root. The inflate overloads
 * and bind work as in the other bindings: bind checks each ID in order. It throws on the first
 * missing view, or builds the binding once all four are found.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout privacyLlAb;

  /**
   * The web view that fills the privacy screen; it is only found and held here, and loading
   * content is left to the caller.
   */
  @NonNull
  public final WebView privacyWebview;

  @NonNull
  public final ThemeBackground themeBackground;

  private ActivityPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout privacyLlAb, @NonNull WebView privacyWebview,
      @NonNull ThemeBackground themeBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.privacyLlAb = privacyLlAb;
    this.privacyWebview = privacyWebview;
    this.themeBackground = themeBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not the parent, is what bind receives;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so the message below can name whichever view was
      // missing.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.privacy_ll_ab;
      LinearLayout privacyLlAb = ViewBindings.findChildViewById(rootView, id);
      if (privacyLlAb == null) {
        break missingId;
      }

      id = R.id.privacy_webview;
      WebView privacyWebview = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebview == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new ActivityPrivacyBinding((RelativeLayout) rootView, btnBack, privacyLlAb,
          privacyWebview, themeBackground);
    }
    // Converts the numeric ID to its resource name, for example package:id/privacy_webview when
    // the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
