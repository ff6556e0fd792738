/*
 * Wraps the fragment_emj_user_search layout and exposes its empty-state row, user list and
 * pull-to-refresh frame as typed, non-null fields. inflate produces the tree and passes it to
 * bind. bind checks the three ids in order and throws, naming the first missing one. Only the
 * private constructor assigns the final fields, so after bind returns all three refer to views
 * inside this root.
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

public final class FragmentEmjUserSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emjUserSearchLlEmpty;

  @NonNull
  public final RecyclerView emjUserSearchRvUser;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  /**
   * Reachable only from bind, after all three lookups succeed.
   */
  private FragmentEmjUserSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emjUserSearchLlEmpty, @NonNull RecyclerView emjUserSearchRvUser,
      @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjUserSearchLlEmpty = emjUserSearchLlEmpty;
    this.emjUserSearchRvUser = emjUserSearchRvUser;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjUserSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjUserSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the LinearLayout root and not the parent.
    // Attachment happens afterwards, and with attachToParent true a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_emj_user_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjUserSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emj_user_search_ll_empty;
      LinearLayout emjUserSearchLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (emjUserSearchLlEmpty == null) {
        break missingId;
      }

      id = R.id.emj_user_search_rv_user;
      RecyclerView emjUserSearchRvUser = ViewBindings.findChildViewById(rootView, id);
      if (emjUserSearchRvUser == null) {
        break missingId;
      }

      // ptr_frame_layout is shared with other layouts; the lookup is confined to this rootView, so
      // it resolves to this layout's frame.
      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root element; any other type throws ClassCastException.
      return new FragmentEmjUserSearchBinding((LinearLayout) rootView, emjUserSearchLlEmpty,
          emjUserSearchRvUser, ptrFrameLayout);
    }
    // If emj_user_search_ll_empty is present but emj_user_search_rv_user is not, the message names
    // the list id and the frame lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
