/*
 * Binds the planet-universe screen to eleven typed fields: a LinearLayout root plus ten child
 * views. The children are a close button, previous and next buttons, a bar layout, a loading
 * indicator, a planets view and four labels. Instances come only from bind, called either directly
 * with an inflated root or through the inflate overloads, which inflate fragment_planet_universe
 * first. bind looks up the ten child IDs in declaration order and returns a binding only when
 * every one resolves. Otherwise it throws with the resource name of the first missing ID.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.IndicatorView;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.soulplanet.SoulPlanetsView;

public final class FragmentPlanetUniverseBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView planetUniverseBtnNext;

  @NonNull
  public final ImageView planetUniverseBtnPre;

  @NonNull
  public final LinearLayout planetUniverseLlAb;

  @NonNull
  public final IndicatorView planetUniverseLoadingView;

  @NonNull
  public final SoulPlanetsView planetUniversePlanet;

  @NonNull
  public final MediumBold13TextView planetUniverseTvEmjCnt;

  @NonNull
  public final MediumBold13TextView planetUniverseTvEmptyHint;

  @NonNull
  public final TextView planetUniverseTvMood;

  @NonNull
  public final TextView planetUniverseTvYear;

  /**
   * Argument order matches the order in which bind resolves the views, and every argument is
   * non-null when called from bind.
   */
  private FragmentPlanetUniverseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView planetUniverseBtnNext,
      @NonNull ImageView planetUniverseBtnPre, @NonNull LinearLayout planetUniverseLlAb,
      @NonNull IndicatorView planetUniverseLoadingView,
      @NonNull SoulPlanetsView planetUniversePlanet,
      @NonNull MediumBold13TextView planetUniverseTvEmjCnt,
      @NonNull MediumBold13TextView planetUniverseTvEmptyHint,
      @NonNull TextView planetUniverseTvMood, @NonNull TextView planetUniverseTvYear) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.planetUniverseBtnNext = planetUniverseBtnNext;
    this.planetUniverseBtnPre = planetUniverseBtnPre;
    this.planetUniverseLlAb = planetUniverseLlAb;
    this.planetUniverseLoadingView = planetUniverseLoadingView;
    this.planetUniversePlanet = planetUniversePlanet;
    this.planetUniverseTvEmjCnt = planetUniverseTvEmjCnt;
    this.planetUniverseTvEmptyHint = planetUniverseTvEmptyHint;
    this.planetUniverseTvMood = planetUniverseTvMood;
    this.planetUniverseTvYear = planetUniverseTvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanetUniverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetUniverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs; had it
    // attached, it would return parent instead.
    View root = inflater.inflate(R.layout.fragment_planet_universe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanetUniverseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block's only normal exit is the return at its end, and every failed lookup breaks out
    // with id naming the missing view. For example, if planet_universe_tv_mood is absent, the
    // first eight lookups succeed, id is left at R.id.planet_universe_tv_mood, and the year lookup
    // never runs.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.planet_universe_btn_next;
      ImageView planetUniverseBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseBtnNext == null) {
        break missingId;
      }

      id = R.id.planet_universe_btn_pre;
      ImageView planetUniverseBtnPre = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseBtnPre == null) {
        break missingId;
      }

      id = R.id.planet_universe_ll_ab;
      LinearLayout planetUniverseLlAb = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseLlAb == null) {
        break missingId;
      }

      id = R.id.planet_universe_loading_view;
      // The declared type decides the cast applied to the found view, so a view of another class
      // under this ID raises ClassCastException here rather than at first use.
      IndicatorView planetUniverseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseLoadingView == null) {
        break missingId;
      }

      id = R.id.planet_universe_planet;
      SoulPlanetsView planetUniversePlanet = ViewBindings.findChildViewById(rootView, id);
      if (planetUniversePlanet == null) {
        break missingId;
      }

      id = R.id.planet_universe_tv_emj_cnt;
      MediumBold13TextView planetUniverseTvEmjCnt = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseTvEmjCnt == null) {
        break missingId;
      }

      id = R.id.planet_universe_tv_empty_hint;
      MediumBold13TextView planetUniverseTvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseTvEmptyHint == null) {
        break missingId;
      }

      id = R.id.planet_universe_tv_mood;
      TextView planetUniverseTvMood = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseTvMood == null) {
        break missingId;
      }

      id = R.id.planet_universe_tv_year;
      TextView planetUniverseTvYear = ViewBindings.findChildViewById(rootView, id);
      if (planetUniverseTvYear == null) {
        break missingId;
      }

      // Only reached when all ten lookups have returned non-null views.
      return new FragmentPlanetUniverseBinding((LinearLayout) rootView, btnClose,
          planetUniverseBtnNext, planetUniverseBtnPre, planetUniverseLlAb,
          planetUniverseLoadingView, planetUniversePlanet, planetUniverseTvEmjCnt,
          planetUniverseTvEmptyHint, planetUniverseTvMood, planetUniverseTvYear);
    }
    // The message names the view by its resource name in package:type/entry form rather than by
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
