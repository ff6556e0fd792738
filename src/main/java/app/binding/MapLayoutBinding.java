/*
 * Binds the map_layout screen: a RelativeLayout holding an image, a loading view, a map view, a
 * LinearLayout container and a load-state view. inflate produces the tree and hands it to bind,
 * which resolves those five ids in order and builds an immutable holder; any absence ends in a
 * NullPointerException that names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.huawei.hms.maps.MapView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;

public final class MapLayoutBinding implements ViewBinding {
  public final RelativeLayout root;

  public final ImageView image;

  public final EmmoLoadingView loadingView;

  /**
   * The holder only stores this reference and makes no calls on it.
   */
  public final MapView mapView;

  public final LinearLayout container;

  public final LoadStateView loadState;

  public MapLayoutBinding(RelativeLayout root, ImageView image, EmmoLoadingView loadingView,
      MapView mapView, LinearLayout container, LoadStateView loadState) {
    this.root = root;
    this.image = image;
    this.loadingView = loadingView;
    this.mapView = mapView;
    this.container = container;
    this.loadState = loadState;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static MapLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MapLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach off even when a parent is given, so the parent supplies layout params
    // only; the explicit addView follows when attachToParent is set.
    View root = inflater.inflate(R.layout.map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewFinder.find(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EmmoLoadingView loadingView = ViewFinder.find(rootView, R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewFinder.find(rootView, R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewFinder.find(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadState;
      LoadStateView loadState = ViewFinder.find(rootView, R.id.loadState);
      if (loadState == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the RelativeLayout cast throws
      // ClassCastException if the layout's root is of another type.
      return new MapLayoutBinding((RelativeLayout) rootView, image, loadingView, mapView, container,
          loadState);
    }
    // Turns the numeric id left by the failed lookup into its resource name, e.g. a failure at
    // mapView leaves id equal to R.id.mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
