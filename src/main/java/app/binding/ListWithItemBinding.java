/*
 * Builds a holder for list_with_item. bind resolves a RecyclerView, a nested DiaryItemBinding3 and
 * an EmmoBackground by id, in that order. The item child is passed to DiaryItemBinding3.bind, so
 * that layout's eight ids must be present as well. The root is cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.background.EmmoBackground;
import app.core.handler.ViewFinder;

public final class ListWithItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Wraps the item_binding view. Its root must be a StrokeRelativeLayout, because
   * DiaryItemBinding3.bind casts it.
   */
  @NonNull
  public final DiaryItemBinding3 itemBinding;

  /** The page background the list's choice is previewed on. */
  @NonNull
  public final EmmoBackground preview;

  public ListWithItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull DiaryItemBinding3 itemBinding, @NonNull EmmoBackground preview) {
    this.rootView = rootView;
    this.list = list;
    this.itemBinding = itemBinding;
    this.preview = preview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root; attaching
    // happens on the next line when asked.
    View root = inflater.inflate(R.layout.list_with_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // list is filled from item_list.
      id = R.id.item_list;
      RecyclerView list = ViewFinder.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.item_binding;
      View itemBinding = ViewFinder.findChildViewById(rootView, id);
      if (itemBinding == null) {
        break missingId;
      }
      // A failure inside DiaryItemBinding3.bind throws with that binding's missing id, and
      // preview_background is then never checked.
      DiaryItemBinding3 itemBindingBinding = DiaryItemBinding3.bind(itemBinding);

      id = R.id.preview_background;
      EmmoBackground preview = ViewFinder.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after every lookup has passed.
      return new ListWithItemBinding((LinearLayout) rootView, list, itemBindingBinding, preview);
    }
    // Reports the id left in id when the block was exited early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
