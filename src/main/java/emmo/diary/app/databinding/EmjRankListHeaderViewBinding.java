/*
 * Wraps the emj_rank_list_header_view layout and keeps its LinearLayout root and the RecyclerView
 * inside it. Both inflate overloads end in bind, which can also take a view that is already
 * inflated. When the RecyclerView is not found, bind throws a NullPointerException that names the
 * missing id.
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

public final class EmjRankListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emjListHeaderRvEmj;

  private EmjRankListHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emjListHeaderRvEmj) {
    this.rootView = rootView;
    this.emjListHeaderRvEmj = emjListHeaderRvEmj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmjRankListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmjRankListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's layout params apply to the
    // root, while the root itself, not parent, is what comes back for bind.
    View root = inflater.inflate(R.layout.emj_rank_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmjRankListHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView emjListHeaderRvEmj = ViewBindings.findChildViewById(rootView, R.id.emj_list_header_rv_emj);
      if (emjListHeaderRvEmj == null) {
        id = R.id.emj_list_header_rv_emj;
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EmjRankListHeaderViewBinding((LinearLayout) rootView, emjListHeaderRvEmj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
