/*
 * Binds the image_preview layout: the FrameLayout root plus four required children, found by id in
 * bind. content is the root itself, so it and getRoot() return one object. inflate always goes
 * through bind, so a missing id surfaces as a NullPointerException that names it.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

/**
 * Binding for R.layout.image_preview: a milestone picture with its count, message and footer action.
 */
public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView avatar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView footer;

  /**
   * Private; bind is the only caller, after all four lookups succeed.
   */
  private ImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull ImageView icon, @NonNull TextView avatar, @NonNull TextView messageText, @NonNull TextView footer) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.avatar = avatar;
    this.messageText = messageText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so layout params still come from parent while bind gets the
    // new view; attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // The root cast comes first: a layout whose root is not a FrameLayout throws
      // ClassCastException before any id is checked.
      FrameLayout content = (FrameLayout) rootView;

      // Checked in the order icon, avatar, message_text, footer; with avatar and footer both
      // missing, the error names avatar.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.avatar;
      TextView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ImagePreviewBinding((FrameLayout) rootView, content, icon, avatar, messageText, footer);
    }
    // Names the first failed id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
