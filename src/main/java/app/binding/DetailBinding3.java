/*
 * Binds twelve required child views of an already built detail layout to typed fields. It has no
 * inflate methods, so callers must pass a root view they created themselves. bind looks the
 * children up in a fixed order and hands them to the constructor, or throws NullPointerException
 * naming the first ID that is absent. The root is stored as a plain View with no cast.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class DetailBinding3 implements ViewBinding {
  @NonNull
  public final EmmoTextView actionText;

  @NonNull
  public final EmmoTextView badgeText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final EmmoTextView dateText;

  @NonNull
  public final EmmoTextView detailText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final EmmoTextView labelText;

  @NonNull
  public final EmmoTextView subtitleText;

  /**
   * Returned by getRoot; any View type is accepted here, though bind can only find children when
   * the root is a ViewGroup.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final EmmoTextView titleText;

  /**
   * Parameters follow bind's lookup order rather than field order; many share the EmmoTextView
   * type, so swapping two of them still compiles and binds the wrong view, and the call in bind
   * must change together with this list.
   */
  public DetailBinding3(@NonNull View rootView, @NonNull View bottomDivider,
      @NonNull ConstraintLayout contentLayout, @NonNull EmmoTextView titleText,
      @NonNull EmmoTextView subtitleText, @NonNull EmmoTextView detailText,
      @NonNull EmmoTextView dateText, @NonNull ImageView iconImage, @NonNull EmmoTextView labelText,
      @NonNull ConstraintLayout footerLayout, @NonNull EmmoTextView actionText,
      @NonNull ImageView arrowImage, @NonNull EmmoTextView badgeText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.actionText = actionText;
    this.badgeText = badgeText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding3 bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failing lookup is still readable after a
    // break.
    int id;
    missingId: {
      // AndroidX findChildViewById searches only under the root and returns null when the root is
      // not a ViewGroup, so such a root fails at this first lookup and the message reports
      // bottom_divider.
      id = R.id.bottom_divider;
      View bottomDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // A view with this ID that is not a ConstraintLayout makes the cast throw ClassCastException
      // rather than the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Field names do not follow the layout IDs here: content_title feeds titleText and, below,
      // content_subtitle feeds subtitleText and content_icon feeds iconImage.
      id = R.id.content_title;
      EmmoTextView titleText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_subtitle;
      EmmoTextView subtitleText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      EmmoTextView detailText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.date_text;
      EmmoTextView dateText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.content_icon;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      EmmoTextView labelText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      EmmoTextView actionText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.badge_text;
      EmmoTextView badgeText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned views, so every field is set.
      return new DetailBinding3(rootView, bottomDivider, contentLayout, titleText, subtitleText,
          detailText, dateText, iconImage, labelText, footerLayout, actionText, arrowImage,
          badgeText);
    }
    // getResourceName gives the full package:type/entry form, so a missing badge_text yields a
    // message ending in id/badge_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
