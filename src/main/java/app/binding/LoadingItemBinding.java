/*
 * Builds a holder for loading_item. bind checks five children in order: an icon, a progress bar,
 * two EmmoTextViews and a badge. It throws naming the first missing id. The root is cast to
 * LinearLayout and returned by getRoot, and inflate creates the tree before binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from loading_icon, not from an id named icon.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EmmoTextView primaryText;

  @NonNull
  public final EmmoTextView secondaryText;

  @NonNull
  public final ImageView badge;

  public LoadingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ProgressBar progress, @NonNull EmmoTextView primaryText,
      @NonNull EmmoTextView secondaryText, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root proper layout params without inflate returning
    // the parent.
    View root = inflater.inflate(R.layout.loading_item, parent, false);
    // Calls addView on parent, so parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Every break leaves this block for the throw below, and id then holds the failing lookup.
    missingId: {
      id = R.id.loading_icon;
      ImageView icon = ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The progress bar is checked second, so a missing loading_icon is reported even if progress
      // is also absent.
      id = R.id.progress;
      ProgressBar progress = ViewFinder.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.primary_text;
      EmmoTextView primaryText = ViewFinder.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      EmmoTextView secondaryText = ViewFinder.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewFinder.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new LoadingItemBinding((LinearLayout) rootView, icon, progress, primaryText,
          secondaryText, badge);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
