/*
 * Wraps the fragment_emj_rank layout and exposes its list and pull-to-refresh frame as typed,
 * non-null fields. inflate builds the tree and passes it to bind. bind fetches both ids in order
 * and throws, naming the first missing view, rather than return a partial binding.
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

public final class FragmentEmjRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emjRankRvEmj;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  /**
   * Private, so only bind can construct a binding, and bind does so only once both views have been
   * found.
   */
  private FragmentEmjRankBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emjRankRvEmj, @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjRankRvEmj = emjRankRvEmj;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after a detached inflate, so bind always receives the
    // LinearLayout root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_emj_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emj_rank_rv_emj;
      RecyclerView emjRankRvEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjRankRvEmj == null) {
        break missingId;
      }

      // Several layouts reuse ptr_frame_layout. Searching from this rootView keeps the match
      // inside this layout.
      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentEmjRankBinding((LinearLayout) rootView, emjRankRvEmj, ptrFrameLayout);
    }
    // With emj_rank_rv_emj present but ptr_frame_layout absent, id holds the frame's id, so the
    // message ends in id/ptr_frame_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
