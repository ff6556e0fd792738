/*
 * Turns the vw_item_row layout, whose root is a LinearLayout, into typed references. One of them
 * is a nested ItemTripleIconBinding built from the contentFrame child. bind resolves contentFrame
 * first and binds it before checking the other five ids, so a fault inside that nested layout
 * shows up before any of the later checks. The constructor also stores each view a second time
 * under a podium-style name. Those alias fields point at the same objects as the id-named fields,
 * so either name can be used to change the view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A whole sub-binding rather than a View. Its root is the contentFrame child and its own fields
   * cover the views inside it.
   */
  @NonNull
  public final ItemTripleIconBinding contentFrame;

  @NonNull
  public final ImageView imgGhostMode;

  @NonNull
  public final EmmoTextView itemRowSubtitle;

  @NonNull
  public final EmmoTextView itemRowTitle;

  @NonNull
  public final LinearLayout llRowContainer;

  @NonNull
  public final Space space;

  /* Podium column names: spacer above the bar, the bar, its medal and the texts under it. */
  public final Space spacer;
  public final LinearLayout bar;
  public final ImageView medalIcon;
  public final EmmoTextView nameText;
  public final EmmoTextView scoreText;
  public final ItemTripleIconBinding avatar;

  /**
   * There are seven parameters but thirteen fields. The six alias fields are filled from the same
   * arguments, so they cannot refer to other views.
   */
  public ItemRowBinding(@NonNull LinearLayout rootView, @NonNull ItemTripleIconBinding contentFrame,
      @NonNull ImageView imgGhostMode, @NonNull EmmoTextView itemRowSubtitle,
      @NonNull EmmoTextView itemRowTitle, @NonNull LinearLayout llRowContainer,
      @NonNull Space space) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.imgGhostMode = imgGhostMode;
    this.itemRowSubtitle = itemRowSubtitle;
    this.itemRowTitle = itemRowTitle;
    this.llRowContainer = llRowContainer;
    this.space = space;
    // spacer is space, bar is llRowContainer, medalIcon is imgGhostMode, nameText is itemRowTitle,
    // scoreText is itemRowSubtitle, and avatar is contentFrame.
    this.spacer = space;
    this.bar = llRowContainer;
    this.medalIcon = imgGhostMode;
    this.nameText = itemRowTitle;
    this.scoreText = itemRowSubtitle;
    this.avatar = contentFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentFrame;
      // Kept as a plain View with no cast, because only the nested binding needs its concrete
      // type.
      View contentFrame = ViewFinder.findView(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }
      // The nested bind runs right away on the found child, before the remaining ids below are
      // checked.
      ItemTripleIconBinding binding_contentFrame = ItemTripleIconBinding.bind(contentFrame);

      id = R.id.img_ghost_mode;
      ImageView imgGhostMode = (ImageView) ViewFinder.findView(rootView, id);
      if (imgGhostMode == null) {
        break missingId;
      }

      id = R.id.item_row_subtitle;
      EmmoTextView itemRowSubtitle = (EmmoTextView) ViewFinder.findView(rootView, id);
      if (itemRowSubtitle == null) {
        break missingId;
      }

      id = R.id.item_row_title;
      EmmoTextView itemRowTitle = (EmmoTextView) ViewFinder.findView(rootView, id);
      if (itemRowTitle == null) {
        break missingId;
      }

      id = R.id.llRowContainer;
      LinearLayout llRowContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llRowContainer == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewFinder.findView(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. If it has a different type, ClassCastException is thrown
      // after all children were found.
      return new ItemRowBinding((LinearLayout) rootView, binding_contentFrame, imgGhostMode, itemRowSubtitle, itemRowTitle, llRowContainer, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
