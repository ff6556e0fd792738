/*
 * Binds the audio recording dialog: a ShadowLayout root containing a RecordButton plus duration
 * and hint text views. inflate builds the layout and calls bind, which searches for the three
 * children in order. bind throws for the first child it cannot find and otherwise stores all of
 * them, along with the root under two fields.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBoldTextView;
import emmo.diary.app.view.RecordButton;

public final class DialogAudioBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final RecordButton recordButton;

  /**
   * slRoot is the same object as the root returned by getRoot, so changes through either field
   * affect one view.
   */
  @NonNull
  public final ShadowLayout slRoot;

  @NonNull
  public final MediumBoldTextView tvDuration;

  @NonNull
  public final MediumBoldTextView tvHint;

  private DialogAudioBinding(@NonNull ShadowLayout rootView, @NonNull RecordButton recordButton,
      @NonNull ShadowLayout slRoot, @NonNull MediumBoldTextView tvDuration,
      @NonNull MediumBoldTextView tvHint) {
    this.rootView = rootView;
    this.recordButton = recordButton;
    this.slRoot = slRoot;
    this.tvDuration = tvDuration;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recordButton is checked first; if it is missing, the text views are never searched.
      id = R.id.recordButton;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      // This field names the root itself, so it is cast rather than looked up; findChildViewById
      // only searches below the root and would not return it. The assignment leaves id unchanged,
      // and no failure can occur on this step.
      ShadowLayout slRoot = (ShadowLayout) rootView;

      id = R.id.tv_duration;
      MediumBoldTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // tv_hint is the last lookup, so reaching the constructor means all three children were
      // found.
      id = R.id.tv_hint;
      MediumBoldTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new DialogAudioBinding((ShadowLayout) rootView, recordButton, slRoot, tvDuration, tvHint
          );
    }
    // The message carries the full resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
