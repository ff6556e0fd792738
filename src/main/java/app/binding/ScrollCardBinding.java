/*
 * Binds the scroll_card layout, a ConstraintLayout page with a background, a header, a content
 * area, a frame, an image, a card and a title bar. bind looks up eight ids in order and stops at
 * the first missing one; seven of the found views are stored, while the NestedScrollView under
 * scroller only has to exist. inflate wraps layout creation and optional attaching around bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

public final class ScrollCardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final EmmoBackground background;

  public final LinearLayout header;

  public final LinearLayout content;

  public final FrameLayout frame;

  /**
   * Found through the scrollImage id, not through an id named image.
   */
  public final ImageView image;

  public final CardView card;

  public final EmmoTitleBar titleBar;

  public ScrollCardBinding(ConstraintLayout root, EmmoBackground background, LinearLayout header,
      LinearLayout content, FrameLayout frame, ImageView image, CardView card,
      EmmoTitleBar titleBar) {
    this.root = root;
    this.background = background;
    this.header = header;
    this.content = content;
    this.frame = frame;
    this.image = image;
    this.card = card;
    this.titleBar = titleBar;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ScrollCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only shapes layout params here; with attachToParent true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.scroll_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollCardBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.background;
      EmmoBackground background = ViewFinder.find(rootView, R.id.background);
      if (background == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewFinder.find(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewFinder.find(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewFinder.find(rootView, R.id.frame);
      if (frame == null) {
        break missingId;
      }

      id = R.id.scrollImage;
      ImageView image = ViewFinder.find(rootView, R.id.scrollImage);
      if (image == null) {
        break missingId;
      }

      id = R.id.scroller;
      // The scroller is checked and then dropped; bind fails if the layout lacks it, even though
      // no field exposes it.
      NestedScrollView scroller = ViewFinder.find(rootView, R.id.scroller);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewFinder.find(rootView, R.id.card);
      if (card == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EmmoTitleBar titleBar = ViewFinder.find(rootView, R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      // Argument order must match the constructor: root, background, header, content, frame,
      // image, card, titleBar, where image is the scrollImage view.
      return new ScrollCardBinding((ConstraintLayout) rootView, background, header, content, frame,
          image, card, titleBar);
    }
    // E.g. if every id but titleBar resolves, id is R.id.titleBar and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
