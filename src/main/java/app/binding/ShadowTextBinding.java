/*
 * Turns the vw_shadow_html layout, whose root is a FrameLayout, into references to a card frame,
 * three EmmoTextViews, an image, a ThemeShadowLayout container and a divider. inflate builds the
 * tree and hands its root to bind. bind resolves seven ids in order and returns at the first null.
 * The id variable is left holding that id so the thrown message can name it. Two fields take their
 * views from ids that differ from the field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import app.core.handler.ViewFinder;

public final class ShadowTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the child with id card_frame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final EmmoTextView itemContactStartBioOpenSource;

  @NonNull
  public final EmmoTextView itemContactStartBioText;

  @NonNull
  public final ImageView itemContactStartGemma3;

  @NonNull
  public final ThemeShadowLayout itemContactStartGemma3Container;

  @NonNull
  public final EmmoTextView itemContactStartGemma3Html;

  /**
   * Holds the view with id view_divider. It is typed as a plain View.
   */
  @NonNull
  public final View viewUnderline;

  public ShadowTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull EmmoTextView itemContactStartBioOpenSource,
      @NonNull EmmoTextView itemContactStartBioText, @NonNull ImageView itemContactStartGemma3,
      @NonNull ThemeShadowLayout itemContactStartGemma3Container,
      @NonNull EmmoTextView itemContactStartGemma3Html, @NonNull View viewUnderline) {
    this.rootView = rootView;
    this.frame = frame;
    this.itemContactStartBioOpenSource = itemContactStartBioOpenSource;
    this.itemContactStartBioText = itemContactStartBioText;
    this.itemContactStartGemma3 = itemContactStartGemma3;
    this.itemContactStartGemma3Container = itemContactStartGemma3Container;
    this.itemContactStartGemma3Html = itemContactStartGemma3Html;
    this.viewUnderline = viewUnderline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_shadow_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so the exception names exactly the view that
      // came back null.
      id = R.id.card_frame;
      FrameLayout frame = (FrameLayout) ViewFinder.findView(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.item_contact_start_bio_open_source;
      EmmoTextView itemContactStartBioOpenSource = (EmmoTextView) ViewFinder.findView(rootView, id);
      if (itemContactStartBioOpenSource == null) {
        break missingId;
      }

      id = R.id.item_contact_start_bio_text;
      EmmoTextView itemContactStartBioText = (EmmoTextView) ViewFinder.findView(rootView, id);
      if (itemContactStartBioText == null) {
        break missingId;
      }

      id = R.id.item_contact_start_gemma3;
      ImageView itemContactStartGemma3 = (ImageView) ViewFinder.findView(rootView, id);
      if (itemContactStartGemma3 == null) {
        break missingId;
      }

      // The cast expects a ThemeShadowLayout. A different view type under this id throws
      // ClassCastException instead of the missing-view error.
      id = R.id.item_contact_start_gemma3_container;
      ThemeShadowLayout itemContactStartGemma3Container =
          (ThemeShadowLayout) ViewFinder.findView(rootView, id);
      if (itemContactStartGemma3Container == null) {
        break missingId;
      }

      id = R.id.item_contact_start_gemma3_html;
      EmmoTextView itemContactStartGemma3Html = (EmmoTextView) ViewFinder.findView(rootView, id);
      if (itemContactStartGemma3Html == null) {
        break missingId;
      }

      // This lookup has no cast, so any View with id view_divider satisfies it.
      id = R.id.view_divider;
      View viewUnderline = ViewFinder.findView(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast to
      // FrameLayout fails with ClassCastException if the layout root has another type.
      return new ShadowTextBinding((FrameLayout) rootView, frame, itemContactStartBioOpenSource, itemContactStartBioText, itemContactStartGemma3, itemContactStartGemma3Container, itemContactStartGemma3Html, viewUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
