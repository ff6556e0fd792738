/*
 * Wraps the select_outline_dialog layout, exposing its one RecyclerView as selectOutlineRvOutline
 * alongside the LinearLayout root. Both inflate overloads lead to bind, which throws a
 * NullPointerException naming select_outline_rv_outline if that view is absent, so a returned
 * binding always has both references set.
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

public final class SelectOutlineDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectOutlineRvOutline;

  private SelectOutlineDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView selectOutlineRvOutline) {
    this.rootView = rootView;
    this.selectOutlineRvOutline = selectOutlineRvOutline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOutlineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectOutlineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.select_outline_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOutlineDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.select_outline_rv_outline;
      RecyclerView selectOutlineRvOutline = ViewBindings.findChildViewById(rootView, id);
      if (selectOutlineRvOutline == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new SelectOutlineDialogBinding((LinearLayout) rootView, selectOutlineRvOutline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
