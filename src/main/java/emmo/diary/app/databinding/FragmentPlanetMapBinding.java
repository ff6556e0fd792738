/*
 * Binds the planet-map layout to three typed fields: a RelativeLayout root holding a close button,
 * a map view and a bar layout. The inflate overloads load fragment_planet_map and pass its root to
 * bind, which finds each child by ID and throws, naming the first one missing.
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

import com.huawei.hms.maps.MapView;

import emmo.diary.app.R;

public final class FragmentPlanetMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout planetMapLlAb;

  private FragmentPlanetMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull MapView mapView, @NonNull LinearLayout planetMapLlAb) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.mapView = mapView;
    this.planetMapLlAb = planetMapLlAb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding by hand keeps the returned View the layout root,
    // which bind requires.
    View root = inflater.inflate(R.layout.fragment_planet_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanetMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so a failed search leaves the offending ID for the
    // message after the block.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.planet_map_ll_ab;
      LinearLayout planetMapLlAb = ViewBindings.findChildViewById(rootView, id);
      if (planetMapLlAb == null) {
        break missingId;
      }

      // Only a RelativeLayout root passes this cast; any other root type raises
      // ClassCastException.
      return new FragmentPlanetMapBinding((RelativeLayout) rootView, btnClose, mapView,
          planetMapLlAb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
