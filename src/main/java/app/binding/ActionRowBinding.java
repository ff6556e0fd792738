/*
 * Binds the action_row layout to typed fields: a StrokeRelativeLayout root holding an image, a
 * progress bar and two text views. Callers either use inflate, which inflates the layout and
 * passes its root to bind, or call bind directly on a view that is already inflated. bind looks up
 * each child in a fixed order and throws on the first one it cannot find, so any binding that bind
 * returns holds every child non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.StrokeRelativeLayout;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  public final StrokeRelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EmmoTextView title;

  @NonNull
  public final EmmoTextView subtitle;

  public ActionRowBinding(@NonNull StrokeRelativeLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar progress, @NonNull EmmoTextView title,
      @NonNull EmmoTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout params from the XML have nothing to be built
    // against, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here and the view is attached below instead; a non-null parent is
    // still used to build the root's layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.action_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing; id then names it.
    int id;
    // Example: if image_2 and progress are found but title_2 is not, the third check breaks out
    // with id holding R.id.title_2, and subtitle is never looked up.
    missingId: {
      id = R.id.image_2;
      ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_2);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title_2;
      EmmoTextView title = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.title_2);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      EmmoTextView subtitle = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a
      // StrokeRelativeLayout therefore fails with ClassCastException, not with the missing-view
      // message.
      return new ActionRowBinding((StrokeRelativeLayout) rootView, image, progress, title,
          subtitle);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message says
    // which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
