/*
 * Binds the fragment_planet_map_gd layout to its RelativeLayout root, a close button and a bar
 * layout; it has no map view among its fields. inflate loads the layout and defers to bind, which
 * checks both children in order and builds the binding only when both exist.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class FragmentPlanetMapGdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout planetMapLlAb;

  /**
   * Receives views that bind has already found non-null; the constructor adds no checks of its
   * own.
   */
  private FragmentPlanetMapGdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout planetMapLlAb) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.planetMapLlAb = planetMapLlAb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanetMapGdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetMapGdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Whether or not attaching is requested, the layout is first inflated detached, so inflate
    // returns the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_planet_map_gd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanetMapGdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result at either lookup exits the block with id set to that lookup's ID.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.planet_map_ll_ab;
      LinearLayout planetMapLlAb = ViewBindings.findChildViewById(rootView, id);
      if (planetMapLlAb == null) {
        break missingId;
      }

      return new FragmentPlanetMapGdBinding((RelativeLayout) rootView, btnClose, planetMapLlAb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
