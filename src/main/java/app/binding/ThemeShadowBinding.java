/*
 * Binds the theme_shadow layout, whose root is a ThemeShadowLayout, exposing three icons and the
 * title, subtitle and body texts. bind checks eight IDs. Two of them, fourth_icon and
 * text_content, must exist but are not kept in the binding. The lookup order differs from the
 * field order, because fourth_icon is checked between first_icon and second_icon. That order
 * decides which name the exception reports when several views are absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ThemeShadowBinding implements ViewBinding {
  @NonNull
  public final ThemeShadowLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final EmmoTextView titleText;

  @NonNull
  public final EmmoTextView subtitleText;

  @NonNull
  public final TextView bodyText;

  public ThemeShadowBinding(@NonNull ThemeShadowLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull EmmoTextView titleText, @NonNull EmmoTextView subtitleText,
      @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the optional addView afterwards does. It needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.theme_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeShadowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // For example, if first_icon exists but fourth_icon and second_icon are both absent, the break
    // comes from fourth_icon. The message names only fourth_icon.
    missingId: {
      id = R.id.first_icon;
      ImageView firstIcon = ViewFinder.findView(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      // fourth_icon is only checked for presence. A layout lacking it fails here even though no
      // field of the binding refers to it.
      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewFinder.findView(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewFinder.findView(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewFinder.findView(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.text_content;
      // text_content is looked up as a LinearLayout and then discarded; only its presence affects
      // whether bind succeeds.
      LinearLayout textContent = ViewFinder.findView(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      EmmoTextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      EmmoTextView subtitleText = ViewFinder.findView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // body_text is the final check and the only one fetched as a plain TextView rather than an
      // EmmoTextView.
      id = R.id.body_text;
      TextView bodyText = ViewFinder.findView(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The root is cast to ThemeShadowLayout only after all eight lookups pass. A root of another
      // type gives ClassCastException instead of the missing-view message.
      return new ThemeShadowBinding((ThemeShadowLayout) rootView, firstIcon, secondIcon, thirdIcon,
          titleText, subtitleText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
