/*
 * Builds a holder for pal_body. bind looks up six ids in order and throws on the first missing
 * one. It then builds the holder from the root, cast to ConstraintLayout, and five child views.
 * Several fields have names unlike their ids, so the lookup section shows which id fills which
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoPalBodyView;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

/**
 * Binds R.layout.pal_body. Some field names differ from their ids: tvName comes from
 * R.id.pal_title.
 */
public final class PalBodyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  /**
   * Filled from pal_body.
   */
  @NonNull
  public final EmmoPalBodyView palView;

  @NonNull
  public final EmmoTitleBar titleBar;

  /**
   * Filled from subtitle.
   */
  @NonNull
  public final TextView tvInfo;

  /**
   * Filled from footer and typed as TextView.
   */
  @NonNull
  public final TextView btnAction;

  public PalBodyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName,
      @NonNull EmmoPalBodyView palView, @NonNull EmmoTitleBar titleBar,
      @NonNull TextView tvInfo, @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.palView = palView;
    this.titleBar = titleBar;
    this.tvInfo = tvInfo;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PalBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PalBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.pal_body, parent, false);
    // A null parent here fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PalBodyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // A break from this block skips the return and goes to the throw, with id naming the view not
    // found.
    missingId: {
      id = R.id.pal_title;
      TextView tvName = ViewFinder.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.rim_guide;
      // rim_guide is also required; a layout without it fails here before pal_body is checked.
      ImageView rimGuide = ViewFinder.findChildViewById(rootView, id);
      if (rimGuide == null) {
        break missingId;
      }

      id = R.id.pal_body;
      EmmoPalBodyView palView = ViewFinder.findChildViewById(rootView, id);
      if (palView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar titleBar = ViewFinder.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView tvInfo = ViewFinder.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView btnAction = ViewFinder.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new PalBodyBinding((ConstraintLayout) rootView, tvName, palView, titleBar, tvInfo,
          btnAction);
    }
    // Reports the failing id as a package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
