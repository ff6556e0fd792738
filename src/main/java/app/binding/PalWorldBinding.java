/*
 * Exposes the five entry FrameLayouts of the pal_world_entries layout under a LinearLayout root.
 * inflate creates the layout and defers to bind. bind looks up the five IDs in slot order and
 * fails on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/**
 * Binding for the pal_world_entries layout: the five entry slots of the pal world bar, in order.
 */
public final class PalWorldBinding implements ViewBinding {
  public final LinearLayout root;

  public final FrameLayout firstEntry;

  public final FrameLayout secondEntry;

  public final FrameLayout thirdEntry;

  public final FrameLayout fourthEntry;

  public final FrameLayout fifthEntry;

  public PalWorldBinding(LinearLayout root, FrameLayout firstEntry, FrameLayout secondEntry,
      FrameLayout thirdEntry, FrameLayout fourthEntry, FrameLayout fifthEntry) {
    this.root = root;
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
    this.thirdEntry = thirdEntry;
    this.fourthEntry = fourthEntry;
    this.fifthEntry = fifthEntry;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static PalWorldBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pal_world_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PalWorldBinding bind(View rootView) {
    // Array order fixes which slot each view fills: index 0 becomes firstEntry and index 4
    // fifthEntry; the constructor call below assumes exactly five IDs.
    int[] ids = {R.id.palWorldEntry1, R.id.palWorldEntry2, R.id.palWorldEntry3, R.id.palWorldEntry4,
        R.id.palWorldEntry5};
    FrameLayout[] entries = new FrameLayout[ids.length];
    for (int i = 0; i < ids.length; i++) {
      entries[i] = ViewFinder.find(rootView, ids[i]);
      // Throwing inside the loop stops at the first missing entry, so the message names only that
      // ID, e.g. palWorldEntry3 when the first two were found.
      if (entries[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new PalWorldBinding((LinearLayout) rootView, entries[0], entries[1], entries[2],
        entries[3], entries[4]);
  }
}
