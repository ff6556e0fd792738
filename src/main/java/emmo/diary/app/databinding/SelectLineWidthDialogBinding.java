/*
 * Binds the select_line_width_dialog layout, whose LinearLayout root holds a single RecyclerView
 * reached through selectLineWidthRvWidth. inflate builds the view tree and passes its root to
 * bind, which requires that one child and otherwise throws before any binding is made.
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

public final class SelectLineWidthDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectLineWidthRvWidth;

  private SelectLineWidthDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView selectLineWidthRvWidth) {
    this.rootView = rootView;
    this.selectLineWidthRvWidth = selectLineWidthRvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLineWidthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching; the caller adds the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLineWidthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. With attachToParent true it must
    // not be null, because addView is called on it next.
    View root = inflater.inflate(R.layout.select_line_width_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLineWidthDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.select_line_width_rv_width;
      RecyclerView selectLineWidthRvWidth = ViewBindings.findChildViewById(rootView, id);
      if (selectLineWidthRvWidth == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast requires the root to be a LinearLayout.
      return new SelectLineWidthDialogBinding((LinearLayout) rootView, selectLineWidthRvWidth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
