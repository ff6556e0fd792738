/*
 * Binds the soul_planets layout, a LinearLayout with three icons, a list container, a loading
 * view, a planets view, an empty-state text, a load-state view and title and subtitle texts. Each
 * of those ten views is looked up by id in bind and all are stored, so the holder mirrors every id
 * it checks. inflate builds the tree, optionally attaches it and then defers to bind; a missing id
 * produces a NullPointerException that names it, and a root of another type produces a
 * ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.soulplanet.SoulPlanetsView;

public final class SoulPlanetsBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Resolved from R.id.image, not from an id matching the field name.
   */
  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final LinearLayout listContainer;

  /**
   * Resolved from planetsLoading; loadState below likewise comes from planetsLoadState.
   */
  public final EmmoLoadingView loadingView;

  public final SoulPlanetsView soulPlanetsView;

  public final EmmoTextView emptyText;

  public final LoadStateView loadState;

  public final TextView titleText;

  public final TextView subtitleText;

  public SoulPlanetsBinding(LinearLayout root, ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, LinearLayout listContainer, EmmoLoadingView loadingView,
      SoulPlanetsView soulPlanetsView, EmmoTextView emptyText, LoadStateView loadState,
      TextView titleText, TextView subtitleText) {
    this.root = root;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.listContainer = listContainer;
    this.loadingView = loadingView;
    this.soulPlanetsView = soulPlanetsView;
    this.emptyText = emptyText;
    this.loadState = loadState;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static SoulPlanetsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SoulPlanetsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params and attach stays off; the addView below does the
    // attaching, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.soul_planets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SoulPlanetsBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView iconOne = ViewFinder.find(rootView, R.id.image);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewFinder.find(rootView, R.id.iconTwo);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewFinder.find(rootView, R.id.iconThree);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewFinder.find(rootView, R.id.listContainer);
      if (listContainer == null) {
        break missingId;
      }

      // Ids here do not follow the field names, so a missing-view message names planetsLoading
      // rather than loadingView.
      id = R.id.planetsLoading;
      EmmoLoadingView loadingView = ViewFinder.find(rootView, R.id.planetsLoading);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.soulPlanetsView;
      SoulPlanetsView soulPlanetsView = ViewFinder.find(rootView, R.id.soulPlanetsView);
      if (soulPlanetsView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      EmmoTextView emptyText = ViewFinder.find(rootView, R.id.emptyText);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.planetsLoadState;
      LoadStateView loadState = ViewFinder.find(rootView, R.id.planetsLoadState);
      if (loadState == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewFinder.find(rootView, R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewFinder.find(rootView, R.id.subtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the arguments follow the constructor's
      // parameter order, which matches the lookup order.
      return new SoulPlanetsBinding((LinearLayout) rootView, iconOne, iconTwo, iconThree,
          listContainer, loadingView, soulPlanetsView, emptyText, loadState, titleText,
          subtitleText);
    }
    // The name is looked up through rootView's Resources, e.g. a failure at subtitleText after
    // nine successes names subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
