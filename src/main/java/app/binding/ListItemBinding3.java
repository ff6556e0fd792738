/*
 * Wraps the list_item3 layout, a LinearLayout root with an icon and two EmmoTextView texts. Both
 * inflate overloads call bind, which finds the three children by ID and throws
 * NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class ListItemBinding3 implements ViewBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EmmoTextView subtitleText;

  @NonNull
  public final EmmoTextView titleText;

  /**
   * The icon comes before the root in this parameter list, so calls must keep this order;
   * titleText and subtitleText share a type and would still compile if swapped.
   */
  public ListItemBinding3(@NonNull ImageView iconImage, @NonNull LinearLayout rootView,
      @NonNull EmmoTextView titleText, @NonNull EmmoTextView subtitleText) {
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListItemBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Title is checked before icon and subtitle, so a row missing both title_text and icon_image
      // reports title_text.
      id = R.id.title_text;
      EmmoTextView titleText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      EmmoTextView subtitleText = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found; a root of
      // another class throws ClassCastException here.
      return new ListItemBinding3(iconImage, (LinearLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root so bind gets it; attachToParent true needs a
    // non-null parent, and the view is added before bind can throw.
    View root = inflater.inflate(R.layout.list_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
