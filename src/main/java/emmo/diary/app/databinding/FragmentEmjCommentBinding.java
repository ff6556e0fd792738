/*
 * Binds the fragment_emj_comment layout and keeps its LinearLayout root, a RecyclerView and a
 * PtrClassicFrameLayout. Both inflate overloads route to bind, which checks the RecyclerView first
 * and then the frame layout. It builds the binding only if both are found; otherwise it throws a
 * NullPointerException with the name of the missing id.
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

public final class FragmentEmjCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emjCommentRvData;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  private FragmentEmjCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emjCommentRvData, @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjCommentRvData = emjCommentRvData;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params, and addView below is the only place the root gets attached.
    View root = inflater.inflate(R.layout.fragment_emj_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjCommentBinding bind(@NonNull View rootView) {
    int id;
    // If both views were missing, the break at the first check would fire. The message would then
    // name emj_comment_rv_data, and ptr_frame_layout would never be looked up.
    missingId: {
      RecyclerView emjCommentRvData = ViewBindings.findChildViewById(rootView, R.id.emj_comment_rv_data);
      if (emjCommentRvData == null) {
        id = R.id.emj_comment_rv_data;
        break missingId;
      }
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, R.id.ptr_frame_layout);
      if (ptrFrameLayout == null) {
        id = R.id.ptr_frame_layout;
        break missingId;
      }
      // The root must be a LinearLayout; another root type throws ClassCastException instead of
      // the missing-id error.
      return new FragmentEmjCommentBinding((LinearLayout) rootView, emjCommentRvData,
          ptrFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
