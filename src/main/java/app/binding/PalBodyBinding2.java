/*
 * Turns the vw_pal_body layout, whose root is a FrameLayout, into references to its buttons, pal
 * body view, play-mode background, title bar and two texts. inflate builds the tree and passes its
 * root to bind. bind checks seven ids in a fixed order and returns on the first null with that
 * id's name. Otherwise it passes the views to the constructor, whose parameter order differs from
 * the field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoPalBodyView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

public final class PalBodyBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnAddToFav;

  @NonNull
  public final ImageView btnDebug;

  /**
   * This is a nested EmmoBackground found under the FrameLayout root, not the root itself.
   */
  @NonNull
  public final EmmoBackground framePalPlaymode;

  @NonNull
  public final EmmoPalBodyView palBody;

  @NonNull
  public final EmmoTitleBar palPlayTitle;

  @NonNull
  public final TextView txtPalName;

  @NonNull
  public final TextView txtPalPlaybackEnd;

  /**
   * palBody comes before framePalPlaymode here, while the fields list them the other way round.
   * Callers must use this parameter order, as bind does.
   */
  public PalBodyBinding2(@NonNull FrameLayout rootView, @NonNull TextView btnAddToFav,
      @NonNull ImageView btnDebug, @NonNull EmmoPalBodyView palBody, @NonNull EmmoBackground framePalPlaymode,
      @NonNull EmmoTitleBar palPlayTitle, @NonNull TextView txtPalName,
      @NonNull TextView txtPalPlaybackEnd) {
    this.rootView = rootView;
    this.btnAddToFav = btnAddToFav;
    this.btnDebug = btnDebug;
    this.framePalPlaymode = framePalPlaymode;
    this.palBody = palBody;
    this.palPlayTitle = palPlayTitle;
    this.txtPalName = txtPalName;
    this.txtPalPlaybackEnd = txtPalPlaybackEnd;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PalBodyBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PalBodyBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_pal_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PalBodyBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_to_fav;
      TextView btnAddToFav = (TextView) ViewFinder.findView(rootView, id);
      if (btnAddToFav == null) {
        break missingId;
      }

      id = R.id.btn_debug;
      ImageView btnDebug = (ImageView) ViewFinder.findView(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      // The lookup order matches the constructor's argument order. When several ids are missing,
      // this order decides which one is reported.
      id = R.id.palBody;
      EmmoPalBodyView palBody = (EmmoPalBodyView) ViewFinder.findView(rootView, id);
      if (palBody == null) {
        break missingId;
      }

      id = R.id.frame_pal_playmode;
      EmmoBackground framePalPlaymode = (EmmoBackground) ViewFinder.findView(rootView, id);
      if (framePalPlaymode == null) {
        break missingId;
      }

      id = R.id.palPlayTitle;
      EmmoTitleBar palPlayTitle = (EmmoTitleBar) ViewFinder.findView(rootView, id);
      if (palPlayTitle == null) {
        break missingId;
      }

      id = R.id.txt_pal_name;
      TextView txtPalName = (TextView) ViewFinder.findView(rootView, id);
      if (txtPalName == null) {
        break missingId;
      }

      id = R.id.txt_pal_playback_end;
      TextView txtPalPlaybackEnd = (TextView) ViewFinder.findView(rootView, id);
      if (txtPalPlaybackEnd == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after all seven children are found. A root of another type
      // throws ClassCastException.
      return new PalBodyBinding2((FrameLayout) rootView, btnAddToFav, btnDebug, palBody, framePalPlaymode,
          palPlayTitle, txtPalName, txtPalPlaybackEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
