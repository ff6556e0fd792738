/*
 * Binds the emj_list_header_view layout, a LinearLayout containing one RecyclerView. inflate loads
 * it detached, adds it to the parent if asked, and calls bind. bind requires the RecyclerView
 * child and reports its resource name in a NullPointerException when it is absent.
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

import emmo.diary.app.R;

public final class EmjListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the list's RecyclerView; this binding only exposes it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView emjFollowRvEmj;

  private EmjListHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emjFollowRvEmj) {
    this.rootView = rootView;
    this.emjFollowRvEmj = emjFollowRvEmj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmjListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmjListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root gets layout parameters from it even if attachToParent is
    // false, because the parent is still passed for inflation.
    View root = inflater.inflate(R.layout.emj_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmjListHeaderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emj_follow_rv_emj;
      RecyclerView emjFollowRvEmj = ViewBindings.findChildViewById(rootView, id);
      if (emjFollowRvEmj == null) {
        break missingId;
      }

      return new EmjListHeaderViewBinding((LinearLayout) rootView, emjFollowRvEmj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
