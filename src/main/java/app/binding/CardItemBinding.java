/*
 * Turns an inflated card_item tree into typed fields. inflate creates the tree from the layout.
 * bind then looks up each child by id in a fixed order and gives up at the first one that is
 * absent. The constructor only stores what it is given, so its arguments are checked only on the
 * bind path.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the ConstraintLayout root of card_item and seven child views. Each one is required, or bind
 * throws.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final EmmoTextView titleText;

  @NonNull
  public final EmmoTextView subtitleText;

  @NonNull
  public final EmmoTextView footerText;

  @NonNull
  public final ImageView primaryAction;

  public CardItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView avatarImage,
      @NonNull ImageView badgeImage, @NonNull LinearLayout actionRow, @NonNull EmmoTextView titleText,
      @NonNull EmmoTextView subtitleText, @NonNull EmmoTextView footerText,
      @NonNull ImageView primaryAction) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.actionRow = actionRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.primaryAction = primaryAction;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent adds the root by hand afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // id always holds the last id tried. Every break out of the labeled block lands on the throw
    // below, so one message path serves all seven lookups.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if card_avatar exists but card_badge does
      // not, id is card_badge when the block is left, and the message names card_badge.
      id = R.id.card_avatar;
      ImageView cardAvatar = ViewFinder.findView(rootView, id);
      if (cardAvatar == null) {
        break missingId;
      }

      id = R.id.card_badge;
      ImageView cardBadge = ViewFinder.findView(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.card_actions;
      LinearLayout cardActions = ViewFinder.findView(rootView, id);
      if (cardActions == null) {
        break missingId;
      }

      id = R.id.card_title;
      EmmoTextView cardTitle = ViewFinder.findView(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      EmmoTextView cardSubtitle = ViewFinder.findView(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_footer;
      EmmoTextView cardFooter = ViewFinder.findView(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      id = R.id.card_primary_action;
      ImageView cardPrimaryAction = ViewFinder.findView(rootView, id);
      if (cardPrimaryAction == null) {
        break missingId;
      }

      // rootView is cast only after all seven children are found. A tree whose root is not a
      // ConstraintLayout therefore fails here with ClassCastException.
      return new CardItemBinding((ConstraintLayout) rootView, cardAvatar, cardBadge, cardActions,
          cardTitle, cardSubtitle, cardFooter, cardPrimaryAction);
    }
    // The message is "Missing required view with ID: " followed by the package:type/entry name of
    // the id that failed, such as one ending in id/card_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
