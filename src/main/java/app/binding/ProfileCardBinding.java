/*
 * Binds the profile card layout to typed fields: a FrameLayout root with two images, a nested
 * frame, two linear layouts and two text views. inflate builds the tree from R.layout.profile_card
 * and passes it to bind. bind checks eight IDs in order and throws with the name of the first one
 * missing. One of those IDs must be present but is dropped after the check, so the binding exposes
 * seven views besides the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Arguments follow the order in which bind resolves the views, leaving out the text view that is
   * checked but not kept.
   */
  public ProfileCardBinding(@NonNull final FrameLayout root, @NonNull final ImageView iconView,
      @NonNull final ImageView badgeView, @NonNull final FrameLayout frameContainer,
      @NonNull final LinearLayout infoLayout, @NonNull final LinearLayout actionLayout,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
    this.root = root;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.frameContainer = frameContainer;
    this.infoLayout = infoLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Layout parameters come from parent while the view stays detached. Attaching happens below
    // only when asked, and then parent must be non-null.
    final View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull final View rootView) {
    // id keeps the ID of the current lookup. If opponent_name_text_view is absent, bind throws
    // naming it even though no field would hold it, so that check must change along with the
    // layout.
    int id;
    missingId: {
      id = R.id.icon_view;
      final ImageView iconView = (ImageView) ViewFinder.find(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      final ImageView badgeView = (ImageView) ViewFinder.find(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      final FrameLayout frameContainer = (FrameLayout) ViewFinder.find(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.info_layout;
      final LinearLayout infoLayout = (LinearLayout) ViewFinder.find(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.action_layout;
      final LinearLayout actionLayout = (LinearLayout) ViewFinder.find(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // Required in the layout but not kept in the binding
      id = R.id.opponent_name_text_view;
      final TextView opponentNameTextView = (TextView) ViewFinder.find(rootView, id);
      if (opponentNameTextView == null) {
        break missingId;
      }

      // Field names do not match the IDs: titleText comes from profile_title_text_view, and
      // subtitleText from remaining_hug_count_text_view.
      id = R.id.profile_title_text_view;
      final TextView titleText = (TextView) ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.remaining_hug_count_text_view;
      final TextView subtitleText = (TextView) ViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all eight
      // lookups succeed.
      return new ProfileCardBinding((FrameLayout) rootView, iconView, badgeView, frameContainer,
          infoLayout, actionLayout, titleText, subtitleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
