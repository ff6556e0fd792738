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

/**
 * Binds a layout with six required child views. All lookups must succeed before an instance
 * exists.
 */
public final class ScrollImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView btLeft;

  @NonNull
  public final ImageView btRight;

  @NonNull
  public final LinearLayout imgsLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EmmoTextView sizeTxtView;

  @NonNull
  public final ScrollView svCompressPreview;

  @NonNull
  public final ImageView thumbnailView;

  public ScrollImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btLeft,
      @NonNull LinearLayout imgsLayout, @NonNull ScrollView svCompressPreview,
      @NonNull ImageView btRight, @NonNull ImageView thumbnailView,
      @NonNull EmmoTextView sizeTxtView) {
    this.rootLayout = rootView;
    this.btLeft = btLeft;
    this.imgsLayout = imgsLayout;
    this.svCompressPreview = svCompressPreview;
    this.btRight = btRight;
    this.thumbnailView = thumbnailView;
    this.sizeTxtView = sizeTxtView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ScrollImageBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error after a break can name it.
    int id;
    missingId: {
      // The order decides which missing view is reported when several are absent.
      id = 2131362282;
      ImageView btLeft = ViewFinder.findView(rootView, id);
      if (btLeft == null) {
        break missingId;
      }

      id = 2131363303;
      LinearLayout imgsLayout = ViewFinder.findView(rootView, id);
      if (imgsLayout == null) {
        break missingId;
      }

      id = 2131363304;
      ScrollView svCompressPreview = ViewFinder.findView(rootView, id);
      if (svCompressPreview == null) {
        break missingId;
      }

      id = 2131363370;
      ImageView btRight = ViewFinder.findView(rootView, id);
      if (btRight == null) {
        break missingId;
      }

      id = 2131363505;
      ImageView thumbnailView = ViewFinder.findView(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = 2131364317;
      EmmoTextView sizeTxtView = ViewFinder.findView(rootView, id);
      if (sizeTxtView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. This happens only after all
      // children were found.
      return new ScrollImageBinding((LinearLayout) rootView, btLeft, imgsLayout,
          svCompressPreview, btRight, thumbnailView, sizeTxtView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's own layout_ attributes are dropped because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root rather than the parent is returned and bound. A
    // true flag needs a non-null parent.
    View root = inflater.inflate(2131558870, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
