/*
 * Binds a LinearLayout holding a title and a subtitle to typed fields. inflate builds the tree
 * from R.layout.title_subtitle and passes it to bind. bind resolves the title before the subtitle
 * and either returns the binding or throws, naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

public final class TitleSubtitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EmmoTextView titleText;

  @NonNull
  public final TextView subtitleText;

  public TitleSubtitleBinding(@NonNull final LinearLayout root,
      @NonNull final EmmoTextView titleText, @NonNull final TextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TitleSubtitleBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleSubtitleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Layout parameters come from parent without attaching the view. When attachToParent is true,
    // parent must be non-null for addView.
    final View root = inflater.inflate(R.layout.title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSubtitleBinding bind(@NonNull final View rootView) {
    // If title_text is missing, id stays R.id.title_text and subtitle_text is never looked up, so
    // the message names only that first gap.
    int id;
    missingId: {
      id = R.id.title_text;
      // The title must be an EmmoTextView, while the subtitle may be any TextView. A view of the
      // wrong class fails the cast with ClassCastException instead of reaching the null check.
      final EmmoTextView titleText = (EmmoTextView) ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      final TextView subtitleText = (TextView) ViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // pass.
      return new TitleSubtitleBinding((LinearLayout) rootView, titleText, subtitleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
