/*
 * Wraps the emj-world layout, whose root is a LinearLayout, and exposes its recycler list and
 * pull-to-refresh frame as typed fields. Both inflate overloads load the layout and pass its root
 * to bind. bind looks up each child by resource ID and builds the binding only when all are found,
 * so both fields are set once and are non-null after construction.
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

public final class FragmentEmjWorldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emjWorldRvEmj;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  private FragmentEmjWorldBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emjWorldRvEmj, @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjWorldRvEmj = emjWorldRvEmj;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjWorldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjWorldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it. Attaching happens on the next line only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_emj_world, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjWorldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.emj_world_rv_emj;
      RecyclerView emjWorldRvEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjWorldRvEmj == null) {
        break missingId;
      }

      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      return new FragmentEmjWorldBinding((LinearLayout) rootView, emjWorldRvEmj, ptrFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
