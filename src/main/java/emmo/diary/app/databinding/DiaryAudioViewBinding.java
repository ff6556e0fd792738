/*
 * Binds a diary audio item view: a FrameLayout root with one required duration text view. inflate
 * builds the layout and passes it to bind. bind finds the text view by id and returns the binding,
 * or throws NullPointerException with that id's name.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold13TextView;

public final class DiaryAudioViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MediumBold13TextView tvDuration;

  private DiaryAudioViewBinding(@NonNull FrameLayout rootView,
      @NonNull MediumBold13TextView tvDuration) {
    this.rootView = rootView;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided below by the flag; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.diary_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryAudioViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_duration must be a descendant of the root, since the search does not include the root
      // view.
      id = R.id.tv_duration;
      MediumBold13TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new DiaryAudioViewBinding((FrameLayout) rootView, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
