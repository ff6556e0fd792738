/*
 * Binds the marquee layout: a FrameLayout root, an info row and a MarqueeTextView. bind also
 * requires info_icon and info_text_view to be present, though neither gets a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

public final class MarqueeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Same object as root: bind passes the cast rootView for both.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final MarqueeTextView marqueeText;

  public MarqueeBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout infoRow, @NonNull MarqueeTextView marqueeText) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.infoRow = infoRow;
    this.marqueeText = marqueeText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MarqueeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarqueeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarqueeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a FrameLayout therefore throws
      // ClassCastException before a missing id could be reported.
      FrameLayout contentFrame = (FrameLayout) rootView;
      id = R.id.info_row;
      LinearLayout infoRow = ViewFinder.findView(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // info_icon and info_text_view below must both be present or bind throws, yet neither is
      // passed to the constructor.
      id = R.id.info_icon;
      TextView infoIcon = ViewFinder.findView(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      TextView infoTextView = ViewFinder.findView(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.marquee_text_view;
      MarqueeTextView marqueeTextView = ViewFinder.findView(rootView, id);
      if (marqueeTextView == null) {
        break missingId;
      }

      return new MarqueeBinding((FrameLayout) rootView, contentFrame, infoRow, marqueeTextView);
    }
    // id holds whichever of the four ids was being looked up when the block was left, so the
    // message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
