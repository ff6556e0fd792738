/*
 * Binds the activity_planet layout to typed references: a RadioGroup with map and universe radio
 * buttons, a FrameLayout content area and the action-bar row. inflate builds the tree and
 * delegates to bind. bind requires all five ids to be present under the RelativeLayout root and
 * throws, naming the first missing id, if one is not.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBoldRadioButton;

public final class ActivityPlanetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout planetContentFrame;

  @NonNull
  public final LinearLayout planetLlAb;

  @NonNull
  public final MediumBoldRadioButton planetRbMap;

  @NonNull
  public final MediumBoldRadioButton planetRbUniverse;

  @NonNull
  public final RadioGroup planetRgTab;

  /**
   * Only bind constructs this, after checking each view for null. The radio buttons and group are
   * stored independently; no selection state is kept here.
   */
  private ActivityPlanetBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout planetContentFrame, @NonNull LinearLayout planetLlAb,
      @NonNull MediumBoldRadioButton planetRbMap,
      @NonNull MediumBoldRadioButton planetRbUniverse, @NonNull RadioGroup planetRgTab) {
    this.rootView = rootView;
    this.planetContentFrame = planetContentFrame;
    this.planetLlAb = planetLlAb;
    this.planetRbMap = planetRbMap;
    this.planetRbUniverse = planetRbUniverse;
    this.planetRgTab = planetRgTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent, which bind requires.
    // The parent, if any, only shapes layout params, and attaching is left to the next lines.
    View root = inflater.inflate(R.layout.activity_planet, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // On the first null lookup the break skips the return, and id, still holding that view's id,
    // feeds the error message. For example, a missing planet_rg_tab is reported as planet_rg_tab
    // even though both radio buttons were found.
    missingId: {
      id = R.id.planet_content_frame;
      FrameLayout planetContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (planetContentFrame == null) {
        break missingId;
      }

      id = R.id.planet_ll_ab;
      LinearLayout planetLlAb = ViewBindings.findChildViewById(rootView, id);
      if (planetLlAb == null) {
        break missingId;
      }

      id = R.id.planet_rb_map;
      MediumBoldRadioButton planetRbMap = ViewBindings.findChildViewById(rootView, id);
      if (planetRbMap == null) {
        break missingId;
      }

      id = R.id.planet_rb_universe;
      MediumBoldRadioButton planetRbUniverse = ViewBindings.findChildViewById(rootView, id);
      if (planetRbUniverse == null) {
        break missingId;
      }

      id = R.id.planet_rg_tab;
      RadioGroup planetRgTab = ViewBindings.findChildViewById(rootView, id);
      if (planetRgTab == null) {
        break missingId;
      }

      // The root cast succeeds only for a RelativeLayout root; otherwise ClassCastException is
      // thrown.
      return new ActivityPlanetBinding((RelativeLayout) rootView, planetContentFrame, planetLlAb,
          planetRbMap, planetRbUniverse, planetRgTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
