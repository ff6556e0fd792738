/*
 * Binds the item_line_width layout. It inflates the layout or takes an already inflated root,
 * finds the single required TextView, and wraps the LinearLayout root and that view in an
 * immutable holder. Both inflate overloads end in bind, so every instance passes the same
 * missing-view check.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemLineWidthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLineWidthTvWidth;

  private ItemLineWidthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemLineWidthTvWidth) {
    this.rootView = rootView;
    this.itemLineWidthTvWidth = itemLineWidthTvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_line_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineWidthBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, id is set before each lookup. A break therefore leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.item_line_width_tv_width;
      TextView itemLineWidthTvWidth = ViewBindings.findChildViewById(rootView, id);
      if (itemLineWidthTvWidth == null) {
        break missingId;
      }

      return new ItemLineWidthBinding((LinearLayout) rootView, itemLineWidthTvWidth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
