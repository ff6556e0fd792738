/*
 * Binds a LinearLayout with two image buttons and a WorldFlowerView to typed fields. inflate
 * builds the tree from R.layout.world_flower and hands it to bind. bind resolves the first button,
 * the flower view and the second button in that order. It either returns the binding or throws
 * with the name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.WorldFlowerView;
import app.core.handler.ViewFinder;

public final class WorldFlowerBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final WorldFlowerView worldFlower;

  @NonNull
  public final ImageButton secondButton;

  public WorldFlowerBinding2(@NonNull final LinearLayout root,
      @NonNull final ImageButton firstButton, @NonNull final WorldFlowerView worldFlower,
      @NonNull final ImageButton secondButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.worldFlower = worldFlower;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WorldFlowerBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldFlowerBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Layout parameters come from parent, but the view is attached only below. That step requires
    // a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.world_flower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldFlowerBinding2 bind(@NonNull final View rootView) {
    // If world_flower is absent, id keeps R.id.world_flower, so the exception names it and
    // flower_second_button is not looked up.
    int id;
    missingId: {
      id = R.id.flower_first_button;
      final ImageButton firstButton = (ImageButton) ViewFinder.find(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.world_flower;
      final WorldFlowerView worldFlower = (WorldFlowerView) ViewFinder.find(rootView, id);
      if (worldFlower == null) {
        break missingId;
      }

      id = R.id.flower_second_button;
      final ImageButton secondButton = (ImageButton) ViewFinder.find(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // three lookups succeed.
      return new WorldFlowerBinding2((LinearLayout) rootView, firstButton, worldFlower,
          secondButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
