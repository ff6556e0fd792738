/*
 * Wraps the fragment_emj_notify layout and exposes its list and its pull-to-refresh frame as
 * typed, non-null fields. inflate creates the views and hands them to bind. bind looks up both ids
 * in order and throws, naming the first missing one, before any binding object exists.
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

public final class FragmentEmjNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emjNotifyRvData;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  /**
   * Only reachable from bind, after both lookups have returned non-null views.
   */
  private FragmentEmjNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emjNotifyRvData, @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjNotifyRvData = emjNotifyRvData;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is the layout itself; it is attached
    // by hand only when asked, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_emj_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emj_notify_rv_data;
      RecyclerView emjNotifyRvData = ViewBindings.findChildViewById(rootView, id);
      if (emjNotifyRvData == null) {
        break missingId;
      }

      // This shared id is resolved under this rootView only, so it cannot pick up a same-named
      // frame from another layout.
      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new FragmentEmjNotifyBinding((LinearLayout) rootView, emjNotifyRvData, ptrFrameLayout);
    }
    // For example, if emj_notify_rv_data is absent, the message names it and the ptr_frame_layout
    // lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
