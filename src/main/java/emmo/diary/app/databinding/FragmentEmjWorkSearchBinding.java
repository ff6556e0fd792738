/*
 * Wraps the fragment_emj_work_search layout and exposes its empty-state row, work list and
 * pull-to-refresh frame as typed, non-null fields. The inflate overloads build the views and
 * delegate to bind. bind looks up the three ids in order and throws, naming the first one missing.
 * Because only the private constructor assigns the final fields, a returned binding never holds a
 * null view.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.library.view.cptr.PtrClassicFrameLayout;
import emmo.diary.app.R;

public final class FragmentEmjWorkSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emjWorkSearchLlEmpty;

  @NonNull
  public final RecyclerView emjWorkSearchRvWork;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  /**
   * Only bind calls this, and only once every required view has been found.
   */
  private FragmentEmjWorkSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emjWorkSearchLlEmpty, @NonNull RecyclerView emjWorkSearchRvWork,
      @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjWorkSearchLlEmpty = emjWorkSearchLlEmpty;
    this.emjWorkSearchRvWork = emjWorkSearchRvWork;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjWorkSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjWorkSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned View is the layout root that bind casts. It is added to
    // the parent by hand when asked, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.fragment_emj_work_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjWorkSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emj_work_search_ll_empty;
      LinearLayout emjWorkSearchLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (emjWorkSearchLlEmpty == null) {
        break missingId;
      }

      id = R.id.emj_work_search_rv_work;
      RecyclerView emjWorkSearchRvWork = ViewBindings.findChildViewById(rootView, id);
      if (emjWorkSearchRvWork == null) {
        break missingId;
      }

      // The same id appears in several layouts. Searching from this rootView keeps the match
      // within this layout.
      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentEmjWorkSearchBinding((LinearLayout) rootView, emjWorkSearchLlEmpty,
          emjWorkSearchRvWork, ptrFrameLayout);
    }
    // With only ptr_frame_layout missing, id holds that id and the exception text ends in
    // id/ptr_frame_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
