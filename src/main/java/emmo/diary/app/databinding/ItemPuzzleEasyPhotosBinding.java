/*
 * Binds the item_puzzle_easy_photos layout: a FrameLayout root holding a plain View and a
 * SquarePuzzleView, both required. Both inflate overloads lead into bind, so no holder is ever
 * built with a missing child.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.easyphotos.models.puzzle.SquarePuzzleView;

public final class ItemPuzzleEasyPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mSelector;

  /**
   * Non-null on every holder, since bind throws before construction when the puzzle view is
   * absent.
   */
  @NonNull
  public final SquarePuzzleView puzzle;

  private ItemPuzzleEasyPhotosBinding(@NonNull FrameLayout rootView, @NonNull View mSelector,
      @NonNull SquarePuzzleView puzzle) {
    this.rootView = rootView;
    this.mSelector = mSelector;
    this.puzzle = puzzle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the inflated root instead of the parent, which is
    // the view bind expects. Attaching afterwards through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.item_puzzle_easy_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleEasyPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before puzzle, so if both are absent the error names only m_selector.
      id = R.id.m_selector;
      View mSelector = ViewBindings.findChildViewById(rootView, id);
      if (mSelector == null) {
        break missingId;
      }

      id = R.id.puzzle;
      SquarePuzzleView puzzle = ViewBindings.findChildViewById(rootView, id);
      if (puzzle == null) {
        break missingId;
      }

      return new ItemPuzzleEasyPhotosBinding((FrameLayout) rootView, mSelector, puzzle);
    }
    // Reached only by a break. id holds the failing resource, which getResourceName expands into a
    // readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
