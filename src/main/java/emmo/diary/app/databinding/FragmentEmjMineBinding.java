/*
 * Wraps the fragment_emj_mine layout and exposes its header row, list, title text and
 * pull-to-refresh frame as typed, non-null fields. The inflate overloads create the tree and
 * delegate to bind. bind checks the four ids in order, stops at the first absent one, and reports
 * it by resource name. Only bind calls the private constructor, so a binding never holds a null
 * view.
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
import emmo.diary.app.view.MediumBold08TextView;

public final class FragmentEmjMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emjLlAb;

  @NonNull
  public final RecyclerView emjMineRvEmj;

  @NonNull
  public final MediumBold08TextView emjMineTvTitle;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  /**
   * Stores references only; whoever calls bind still holds the same view objects and can change
   * them through either path.
   */
  private FragmentEmjMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emjLlAb,
      @NonNull RecyclerView emjMineRvEmj, @NonNull MediumBold08TextView emjMineTvTitle,
      @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.emjLlAb = emjLlAb;
    this.emjMineRvEmj = emjMineRvEmj;
    this.emjMineTvTitle = emjMineTvTitle;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmjMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmjMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so the View returned here is always
    // the LinearLayout root that bind expects. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_emj_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmjMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emj_ll_ab;
      LinearLayout emjLlAb = ViewBindings.findChildViewById(rootView, id);
      if (emjLlAb == null) {
        break missingId;
      }

      id = R.id.emj_mine_rv_emj;
      RecyclerView emjMineRvEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjMineRvEmj == null) {
        break missingId;
      }

      id = R.id.emj_mine_tv_title;
      MediumBold08TextView emjMineTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (emjMineTvTitle == null) {
        break missingId;
      }

      // ptr_frame_layout is an id that several of these layouts share. The lookup starts from this
      // rootView, so it finds this layout's frame and not one in another inflated layout.
      id = R.id.ptr_frame_layout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      // Casting assumes the layout's root element is a LinearLayout; a different root fails with
      // ClassCastException.
      return new FragmentEmjMineBinding((LinearLayout) rootView, emjLlAb, emjMineRvEmj,
          emjMineTvTitle, ptrFrameLayout);
    }
    // If emj_mine_rv_emj is the first id not found, id still holds it, and the exception text
    // names id/emj_mine_rv_emj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
