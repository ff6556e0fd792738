/*
 * Turns the vw_gacha_carousel layout, whose root is a GlobalEmmoBackground, into a binding of
 * sixteen typed view references. bind looks up seventeen ids in a fixed order, and every one of
 * them must exist. It returns at the first null, and the id variable still holds the failing id
 * for the exception message. Four of those lookups only check that the view is present and are
 * never stored. Several fields hold views whose layout ids differ from the field name, so the
 * mapping is given at each field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.FloatingActivityCarousel;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.pal.PalGachaChamberView;
import emmo.diary.app.view.theme.PalAwningView;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

public final class GachaCarouselBinding implements ViewBinding {
  @NonNull
  public final GlobalEmmoBackground rootView;

  /**
   * Holds the view with id btn_create_skin.
   */
  @NonNull
  public final FloatingActivityCarousel carousel;

  @NonNull
  public final FrameLayout chamberFrame;

  /**
   * labelOne to labelFour hold divider_1 to divider_4 in that order.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Holds iv_pal_props. The iv_pal_slot and iv_selection_background images are looked up in bind
   * but not kept here.
   */
  @NonNull
  public final ImageView image;

  /**
   * Holds ll_remaining_pals.
   */
  @NonNull
  public final LinearLayout rowOne;

  /**
   * Holds ll_total_pals, not a view with the id linearLayout5.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final PalGachaChamberView gachaChamber;

  /**
   * Holds pal_gacha_frame, which is a different view from chamberFrame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LoadStateView loadState;

  /**
   * Holds the EmmoTitleBar with id palPlayTitle.
   */
  @NonNull
  public final EmmoTitleBar titleBar;

  /**
   * Holds random_pal_title.
   */
  @NonNull
  public final TextView detailText;

  /**
   * Holds remaining_pals_count.
   */
  @NonNull
  public final TextView statusText;

  /**
   * The parameter names follow the layout ids rather than the field names. The arguments are
   * matched by position, so bind must pass them in exactly this order.
   */
  public GachaCarouselBinding(@NonNull GlobalEmmoBackground rootView,
      @NonNull FloatingActivityCarousel btnCreateSkin, @NonNull FrameLayout chamberFrame,
      @NonNull TextView divider1, @NonNull TextView divider2, @NonNull TextView divider3,
      @NonNull TextView divider4, @NonNull ImageView imageView3,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout5,
      @NonNull PalGachaChamberView palGachaChamber, @NonNull FrameLayout palGachaFrame,
      @NonNull LoadStateView palLoading, @NonNull EmmoTitleBar palSlot,
      @NonNull TextView randomPalTitle, @NonNull TextView remainingPalsCount) {
    this.rootView = rootView;
    this.carousel = btnCreateSkin;
    this.chamberFrame = chamberFrame;
    this.labelOne = divider1;
    this.labelTwo = divider2;
    this.labelThree = divider3;
    this.labelFour = divider4;
    this.image = imageView3;
    this.rowOne = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.gachaChamber = palGachaChamber;
    this.frame = palGachaFrame;
    this.loadState = palLoading;
    this.titleBar = palSlot;
    this.detailText = randomPalTitle;
    this.statusText = remainingPalsCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GachaCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GachaCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_gacha_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GachaCarouselBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the labelled block is left through break it names
    // the view that was missing. For example, if chamberFrame is absent, id equals
    // R.id.chamberFrame when the exception is built.
    int id;
    missingId: {
      id = R.id.btn_create_skin;
      FloatingActivityCarousel btnCreateSkin =
          (FloatingActivityCarousel) ViewFinder.findView(rootView, id);
      if (btnCreateSkin == null) {
        break missingId;
      }

      id = R.id.chamberFrame;
      FrameLayout chamberFrame = (FrameLayout) ViewFinder.findView(rootView, id);
      if (chamberFrame == null) {
        break missingId;
      }

      id = R.id.divider_1;
      TextView divider1 = (TextView) ViewFinder.findView(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      TextView divider2 = (TextView) ViewFinder.findView(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      TextView divider3 = (TextView) ViewFinder.findView(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      TextView divider4 = (TextView) ViewFinder.findView(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.iv_pal_props;
      ImageView ivPalProps = (ImageView) ViewFinder.findView(rootView, id);
      if (ivPalProps == null) {
        break missingId;
      }

      id = R.id.ll_remaining_pals;
      LinearLayout llRemainingPals = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llRemainingPals == null) {
        break missingId;
      }

      id = R.id.ll_total_pals;
      LinearLayout llTotalPals = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llTotalPals == null) {
        break missingId;
      }

      id = R.id.iv_pal_slot;
      ImageView ivPalSlot = (ImageView) ViewFinder.findView(rootView, id);
      if (ivPalSlot == null) {
        break missingId;
      }

      // The result is only null-checked. Removing this view from the layout still makes bind throw
      // even though nothing keeps it.
      id = R.id.iv_selection_background;
      ImageView ivSelectionBackground = (ImageView) ViewFinder.findView(rootView, id);
      if (ivSelectionBackground == null) {
        break missingId;
      }

      // statsFrame must be a PalAwningView, or the cast throws ClassCastException. It is checked
      // for presence and then dropped.
      id = R.id.statsFrame;
      PalAwningView statsFrame = (PalAwningView) ViewFinder.findView(rootView, id);
      if (statsFrame == null) {
        break missingId;
      }

      id = R.id.pal_gacha_chamber;
      PalGachaChamberView palGachaChamber = (PalGachaChamberView) ViewFinder.findView(rootView, id);
      if (palGachaChamber == null) {
        break missingId;
      }

      id = R.id.pal_gacha_frame;
      FrameLayout palGachaFrame = (FrameLayout) ViewFinder.findView(rootView, id);
      if (palGachaFrame == null) {
        break missingId;
      }

      id = R.id.pal_loading;
      LoadStateView palLoading = (LoadStateView) ViewFinder.findView(rootView, id);
      if (palLoading == null) {
        break missingId;
      }

      id = R.id.palPlayTitle;
      EmmoTitleBar palSlot = (EmmoTitleBar) ViewFinder.findView(rootView, id);
      if (palSlot == null) {
        break missingId;
      }

      id = R.id.random_pal_title;
      TextView randomPalTitle = (TextView) ViewFinder.findView(rootView, id);
      if (randomPalTitle == null) {
        break missingId;
      }

      id = R.id.remaining_pals_count;
      TextView remainingPalsCount = (TextView) ViewFinder.findView(rootView, id);
      if (remainingPalsCount == null) {
        break missingId;
      }

      // total_pals_pareto is the last required view and is also not stored.
      id = R.id.total_pals_pareto;
      LinearLayout totalPalsPareto = (LinearLayout) ViewFinder.findView(rootView, id);
      if (totalPalsPareto == null) {
        break missingId;
      }

      // The root is cast to GlobalEmmoBackground, so binding a view tree whose root is of another
      // type throws ClassCastException, even after every child was found.
      return new GachaCarouselBinding((GlobalEmmoBackground) rootView, btnCreateSkin, chamberFrame,
          divider1, divider2, divider3, divider4, ivPalProps, llRemainingPals, llTotalPals,
          palGachaChamber, palGachaFrame, palLoading, palSlot, randomPalTitle, remainingPalsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
