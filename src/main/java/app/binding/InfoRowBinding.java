/*
 * Binds the info_row layout, a LinearLayout row, into a holder with a frame, an icon, a badge and
 * three text lines. bind demands nine child ids in a fixed order but stores six of them plus the
 * root; infoImage, bottom and value2 must be present yet are not exposed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class InfoRowBinding implements ViewBinding {
  /**
   * Set from the cast local in bind rather than by a cast inside the constructor call.
   */
  public final LinearLayout root;

  public final FrameLayout frame;

  public final ImageView icon;

  public final ImageView badge;

  public final TextView title;

  public final TextView subtitle;

  public final TextView value;

  public InfoRowBinding(LinearLayout root, FrameLayout frame, ImageView icon, ImageView badge,
      TextView title, TextView subtitle, TextView value) {
    this.root = root;
    this.frame = frame;
    this.icon = icon;
    this.badge = badge;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static InfoRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoRowBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.infoFrame;
      FrameLayout frame = ViewFinder.find(rootView, R.id.infoFrame);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewFinder.find(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoImage;
      // Found and null-checked but not kept, as are bottom and value2 below; taking this id out of
      // the layout makes bind throw.
      ImageView image = ViewFinder.find(rootView, R.id.infoImage);
      if (image == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewFinder.find(rootView, R.id.badge);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewFinder.find(rootView, R.id.bottom);
      if (bottom == null) {
        break missingId;
      }

      // The cast sits between lookups, so the type check runs only after the first five ids
      // resolve; if the root has another type and the frame is missing, the missing-view error
      // comes first.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewFinder.find(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewFinder.find(rootView, R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewFinder.find(rootView, R.id.value);
      if (value == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewFinder.find(rootView, R.id.value2);
      if (value2 == null) {
        break missingId;
      }

      // The constructor order frame, icon, badge, title, subtitle, value differs from the lookup
      // order, which also includes the three extra ids.
      return new InfoRowBinding(root, frame, icon, badge, title, subtitle, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
