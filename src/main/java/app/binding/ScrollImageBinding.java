/*
 * Binds the scroll_image layout: a LinearLayout root with a scroll view, an inner list layout,
 * three images and one EmmoTextView. bind finds the six children in the order the constructor
 * takes them and stops at the first one missing. It then throws a NullPointerException whose
 * message carries that view's resource name. Both inflate overloads end in bind, so they fail in
 * the same way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class ScrollImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EmmoTextView messageText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView avatarImage;

  /**
   * leftIcon, rightIcon and avatarImage are all ImageViews, so the compiler cannot catch one
   * passed in the wrong slot; bind's call must keep this order.
   */
  public ScrollImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull LinearLayout listLayout, @NonNull ScrollView scrollView,
      @NonNull ImageView rightIcon, @NonNull ImageView avatarImage,
      @NonNull EmmoTextView messageText) {
    this.rootLayout = rootView;
    this.leftIcon = leftIcon;
    this.listLayout = listLayout;
    this.scrollView = scrollView;
    this.rightIcon = rightIcon;
    this.avatarImage = avatarImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ScrollImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and a null result breaks out with id still naming that
    // view. For example, the message names R.id.scroll_view_view_6 when the left icon and the list
    // layout exist but the scroll view does not.
    missingId: {
      id = R.id.ib_back;
      ImageView leftIcon = ViewFinder.findView(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_38;
      LinearLayout listLayout = ViewFinder.findView(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view_view_6;
      ScrollView scrollView = ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.image_view_view_75;
      ImageView rightIcon = ViewFinder.findView(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.image_view_view_76;
      ImageView avatarImage = ViewFinder.findView(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_50;
      EmmoTextView messageText = ViewFinder.findView(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException after
      // all lookups have passed.
      return new ScrollImageBinding((LinearLayout) rootView, leftIcon, listLayout,
          scrollView, rightIcon, avatarImage, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only then added, so the returned root is the
    // LinearLayout even when attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
