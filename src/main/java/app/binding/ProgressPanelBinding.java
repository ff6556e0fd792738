/*
 * Binds the progress_panel layout, whose root is a GlobalEmmoBackground, to five text views, two
 * images, a progress bar and a footer text. bind looks up eleven ids in a fixed order and throws
 * on the first absent one. Nine of the found views are passed to the constructor; panel_helper and
 * panel_progress_row are required but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import androidx.viewbinding.ViewBinding;

public final class ProgressPanelBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground root;

  @NonNull
  public final EmmoTextView titleText;

  @NonNull
  public final EmmoTextView subtitleText;

  @NonNull
  public final EmmoTextView detailText;

  @NonNull
  public final EmmoTextView valueText;

  /**
   * Holds the view found by panel_caption.
   */
  @NonNull
  public final EmmoTextView captionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Holds the view found by panel_progress.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmmoTextView footerText;

  public ProgressPanelBinding(@NonNull GlobalEmmoBackground root, @NonNull EmmoTextView titleText,
      @NonNull EmmoTextView subtitleText, @NonNull EmmoTextView detailText,
      @NonNull EmmoTextView valueText, @NonNull EmmoTextView captionText,
      @NonNull ImageView iconImage, @NonNull ImageView badgeImage,
      @NonNull ProgressBar progressBar, @NonNull EmmoTextView footerText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    this.footerText = footerText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true it must be non-null, since the
    // root is added by hand.
    View root = inflater.inflate(R.layout.progress_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. A break from any of the eleven checks reaches the single
    // throw with that id.
    int id;
    missingId: {
      id = R.id.panel_title;
      EmmoTextView panelTitle = ViewFinder.findView(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.panel_subtitle;
      EmmoTextView panelSubtitle = ViewFinder.findView(rootView, id);
      if (panelSubtitle == null) {
        break missingId;
      }

      id = R.id.panel_detail;
      EmmoTextView panelDetail = ViewFinder.findView(rootView, id);
      if (panelDetail == null) {
        break missingId;
      }

      id = R.id.panel_value;
      EmmoTextView panelValue = ViewFinder.findView(rootView, id);
      if (panelValue == null) {
        break missingId;
      }

      id = R.id.panel_caption;
      EmmoTextView panelCaption = ViewFinder.findView(rootView, id);
      if (panelCaption == null) {
        break missingId;
      }

      // panel_helper must be present or bind throws, but it is not passed to the constructor.
      id = R.id.panel_helper;
      EmmoTextView panelHelper = ViewFinder.findView(rootView, id);
      if (panelHelper == null) {
        break missingId;
      }

      id = R.id.panel_icon;
      ImageView panelIcon = ViewFinder.findView(rootView, id);
      if (panelIcon == null) {
        break missingId;
      }

      id = R.id.panel_badge;
      ImageView panelBadge = ViewFinder.findView(rootView, id);
      if (panelBadge == null) {
        break missingId;
      }

      id = R.id.panel_progress;
      ProgressBar panelProgress = ViewFinder.findView(rootView, id);
      if (panelProgress == null) {
        break missingId;
      }

      // The progress row is checked the same way and also not stored, so a layout without it still
      // fails bind.
      id = R.id.panel_progress_row;
      RelativeLayout panelProgressRow = ViewFinder.findView(rootView, id);
      if (panelProgressRow == null) {
        break missingId;
      }

      id = R.id.panel_footer;
      EmmoTextView panelFooter = ViewFinder.findView(rootView, id);
      if (panelFooter == null) {
        break missingId;
      }

      // Five EmmoTextView arguments of the same type come first, so their order decides which id
      // lands in which field. A swap here would compile without error.
      return new ProgressPanelBinding((GlobalEmmoBackground) rootView, panelTitle,
          panelSubtitle, panelDetail, panelValue, panelCaption, panelIcon, panelBadge, panelProgress,
          panelFooter);
    }
    // For example, if only panel_footer is absent, all ten earlier lookups pass, id is
    // panel_footer, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
