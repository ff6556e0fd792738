/*
 * Binds the world_universe layout, a ConstraintLayout root exposing a container, universe canvas,
 * frame, icon, loading view, flower view and load-state view. bind checks eight IDs in order. The
 * background EmmoTextView is required but not kept. container and stateView are read from
 * universe_container and load_state_view. Inflating here and binding a view inflated elsewhere
 * share one path, so the same checks apply either way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.WorldFlowerView;
import emmo.diary.app.view.WorldUniverseCanvasView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class WorldUniverseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final WorldUniverseCanvasView universeView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EmmoLoadingView loadingView;

  @NonNull
  public final WorldFlowerView flowerView;

  @NonNull
  public final LoadStateView stateView;

  public WorldUniverseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull WorldUniverseCanvasView universeView,
      @NonNull FrameLayout frame, @NonNull ImageView icon, @NonNull EmmoLoadingView loadingView,
      @NonNull WorldFlowerView flowerView, @NonNull LoadStateView stateView) {
    this.rootView = rootView;
    this.container = container;
    this.universeView = universeView;
    this.frame = frame;
    this.icon = icon;
    this.loadingView = loadingView;
    this.flowerView = flowerView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldUniverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldUniverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so the parent only supplies layout parameters. With
    // attachToParent true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.world_universe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldUniverseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by name.
    int id;
    // For example, if universe_container and background exist but universe_view does not, id is
    // R.id.universe_view at the break. The message names that ID, and the remaining five lookups
    // are skipped.
    missingId: {
      id = R.id.universe_container;
      LinearLayout container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // background must be present for bind to succeed but is not passed to the constructor.
      id = R.id.background;
      EmmoTextView background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.universe_view;
      WorldUniverseCanvasView universeView = ViewFinder.findView(rootView, id);
      if (universeView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewFinder.findView(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      EmmoLoadingView loadingView = ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.flower_view;
      WorldFlowerView flowerView = ViewFinder.findView(rootView, id);
      if (flowerView == null) {
        break missingId;
      }

      // The stateView field comes from load_state_view, the name the exception uses if it is
      // absent.
      id = R.id.load_state_view;
      LoadStateView stateView = ViewFinder.findView(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the final step. A root of another type is detected
      // only after all eight children are found.
      return new WorldUniverseBinding((ConstraintLayout) rootView, container, universeView, frame,
          icon, loadingView, flowerView, stateView);
    }
    // The message carries the resource name of the first absent ID, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
