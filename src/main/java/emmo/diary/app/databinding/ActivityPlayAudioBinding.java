/*
 * Binds the activity_play_audio layout to typed references: a close button, a play/pause button, a
 * SeekBar, two text views and a nested RelativeLayout content area. inflate builds the tree and
 * passes its root to bind. bind looks up each of the seven views by id and returns an instance
 * only when all are found; otherwise it throws naming the missing one. The outer RelativeLayout
 * root is held privately and exposed by getRoot.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityPlayAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ThemeBackground themeBackground;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final MediumBold13TextView tvDuration;

  /**
   * Called only from bind, after each view has been checked for null. rlContent and rootView are
   * both RelativeLayouts but are separate objects, because rlContent is found below the root.
   */
  private ActivityPlayAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvClose,
      @NonNull ImageView playPauseButton, @NonNull RelativeLayout rlContent,
      @NonNull SeekBar seekBar, @NonNull ThemeBackground themeBackground,
      @NonNull TextView timeTextView, @NonNull MediumBold13TextView tvDuration) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.playPauseButton = playPauseButton;
    this.rlContent = rlContent;
    this.seekBar = seekBar;
    this.themeBackground = themeBackground;
    this.timeTextView = timeTextView;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of the parent; the
    // parent, if present, only sets layout params. Attachment, when requested, is done explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.activity_play_audio, parent, false);
    // When attachToParent is true, a non-null parent is required for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayAudioBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each missing view breaks out with id set to that view's id; the lookups stop there. Example:
    // if seekBar is absent, the error names seekBar, and theme_background, timeTextView and
    // tv_duration are not checked.
    missingId: {
      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.theme_background;
      ThemeBackground themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MediumBold13TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Requires rootView itself to be a RelativeLayout; any other root fails this cast with
      // ClassCastException.
      return new ActivityPlayAudioBinding((RelativeLayout) rootView, imvClose, playPauseButton,
          rlContent, seekBar, themeBackground, timeTextView, tvDuration);
    }
    // Resolves the numeric id to its full resource name (package, type and entry) for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
