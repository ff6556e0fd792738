/*
 * Binds the fragment_emj_follow layout. Its LinearLayout root holds a MediumBold13TextView login
 * button, two LinearLayout panels for the not-logged-in and no-follow cases, a RecyclerView and a
 * PtrClassicFrameLayout. Inflation through either overload ends in bind, which fetches the five
 * views in field order and throws a NullPointerException naming the first missing id. This class
 * only exposes the views and sets no visibility or content on them itself.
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
import emmo.diary.app.view.MediumBold13TextView;

public final class FragmentEmjFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumBold13TextView emjFollowBtnLogin;

  @NonNull
  public final LinearLayout emjFollowLlNoFollow;

  @NonNull
  public final LinearLayout emjFollowLlNotLogin;

  @NonNull
  public final RecyclerView emjFollowRvEmj;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  /**
   * The two LinearLayout panel parameters are adjacent and share a type. Swapping
   * emjFollowLlNoFollow and emjFollowLlNotLogin would compile and silently bind each panel to the
   * other's field.
   */
  private FragmentEmjFollowBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBold13TextView emjFollowBtnLogin,
      @NonNull LinearLayout emjFollowLlNoFollow, @NonNull LinearLayout emjFollowLlNotLogin,
      @NonNull RecyclerView emjFollowRvEmj, @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjFollowBtnLogin = emjFollowBtnLogin;
    this.emjFollowLlNoFollow = emjFollowLlNoFollow;
    this.emjFollowLlNotLogin = emjFollowLlNotLogin;
    this.emjFollowRvEmj = emjFollowRvEmj;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are inflated without parent layout params;
    // the caller attaches getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emj_follow, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      MediumBold13TextView emjFollowBtnLogin = ViewBindings.findChildViewById(rootView, R.id.emj_follow_btn_login);
      if (emjFollowBtnLogin == null) {
        id = R.id.emj_follow_btn_login;
        break missingId;
      }
      LinearLayout emjFollowLlNoFollow = ViewBindings.findChildViewById(rootView, R.id.emj_follow_ll_no_follow);
      if (emjFollowLlNoFollow == null) {
        id = R.id.emj_follow_ll_no_follow;
        break missingId;
      }
      LinearLayout emjFollowLlNotLogin = ViewBindings.findChildViewById(rootView, R.id.emj_follow_ll_not_login);
      if (emjFollowLlNotLogin == null) {
        id = R.id.emj_follow_ll_not_login;
        break missingId;
      }
      RecyclerView emjFollowRvEmj = ViewBindings.findChildViewById(rootView, R.id.emj_follow_rv_emj);
      if (emjFollowRvEmj == null) {
        id = R.id.emj_follow_rv_emj;
        break missingId;
      }
      // ptr_frame_layout is the same id name that FragmentEmjCommentBinding looks up; each binding
      // resolves it only within its own root.
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, R.id.ptr_frame_layout);
      if (ptrFrameLayout == null) {
        id = R.id.ptr_frame_layout;
        break missingId;
      }
      return new FragmentEmjFollowBinding((LinearLayout) rootView, emjFollowBtnLogin,
          emjFollowLlNoFollow, emjFollowLlNotLogin, emjFollowRvEmj, ptrFrameLayout);
    }
    // Only reached through a break, with id holding the first missing view. getResourceName
    // renders that id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
