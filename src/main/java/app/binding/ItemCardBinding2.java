/*
 * Binds the item_card2 layout, a FrameLayout card with an avatar, a container, image views, text
 * views and three included sub-layouts. inflate creates the tree and delegates to bind, which
 * looks up eleven IDs in order and wraps each included view in its own TitleSubtitleBinding as
 * soon as it is found. The first lookup returning null ends binding with a NullPointerException
 * naming that ID; otherwise all views go to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ItemCardBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView label;

  /**
   * leftPanel, rightPanel and footerPanel are nested bindings for the views with IDs view_view_12,
   * view_view_13 and view_view_14.
   */
  @NonNull
  public final TitleSubtitleBinding leftPanel;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TitleSubtitleBinding rightPanel;

  @NonNull
  public final EmmoTextView caption;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TitleSubtitleBinding footerPanel;

  /**
   * Parameters follow the same order as the lookups in bind, and the constructor stores them
   * without any checks.
   */
  public ItemCardBinding2(@NonNull FrameLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull FrameLayout container, @NonNull ImageView badge, @NonNull TextView label,
      @NonNull TitleSubtitleBinding leftPanel, @NonNull ImageView actionIcon,
      @NonNull TitleSubtitleBinding rightPanel, @NonNull EmmoTextView caption,
      @NonNull ImageView thumbnail, @NonNull ImageView closeIcon,
      @NonNull TitleSubtitleBinding footerPanel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.badge = badge;
    this.label = label;
    this.leftPanel = leftPanel;
    this.actionIcon = actionIcon;
    this.rightPanel = rightPanel;
    this.caption = caption;
    this.thumbnail = thumbnail;
    this.closeIcon = closeIcon;
    this.footerPanel = footerPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true, parent must be non-null
    // because it receives addView.
    View root = inflater.inflate(R.layout.item_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, which is what the error message below
    // reports.
    int id;
    missingId: {
      id = R.id.rounded_image_view_view;
      RoundedImageView avatar = ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.frame_layout_view_5;
      FrameLayout container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_view_view_50;
      ImageView badge = ViewFinder.findView(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.text_view_view_28;
      TextView label = ViewFinder.findView(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.view_view_12;
      View leftPanelView = ViewFinder.findView(rootView, id);
      if (leftPanelView == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, so any exception from
      // TitleSubtitleBinding.bind propagates out of this method before later IDs are checked and
      // without the missing-ID message.
      TitleSubtitleBinding leftPanel = TitleSubtitleBinding.bind(leftPanelView);

      id = R.id.image_view_view_51;
      ImageView actionIcon = ViewFinder.findView(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.view_view_13;
      View rightPanelView = ViewFinder.findView(rootView, id);
      if (rightPanelView == null) {
        break missingId;
      }
      TitleSubtitleBinding rightPanel = TitleSubtitleBinding.bind(rightPanelView);

      id = R.id.tv_title_2;
      EmmoTextView caption = ViewFinder.findView(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image_view_view_52;
      ImageView thumbnail = ViewFinder.findView(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.image_view_view_53;
      ImageView closeIcon = ViewFinder.findView(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.view_view_14;
      View footerPanelView = ViewFinder.findView(rootView, id);
      if (footerPanelView == null) {
        break missingId;
      }
      TitleSubtitleBinding footerPanel = TitleSubtitleBinding.bind(footerPanelView);

      // The root is cast only here, after every lookup has passed; a root that is not a
      // FrameLayout fails with ClassCastException.
      return new ItemCardBinding2((FrameLayout) rootView, avatar, container, badge, label, leftPanel, actionIcon, rightPanel, caption, thumbnail, closeIcon, footerPanel);
    }
    // Example: if image_view_view_51 is missing, the block exits before view_view_13 is looked up,
    // and the message names image_view_view_51 through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
