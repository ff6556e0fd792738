/*
 * Binds the circle menu item layout, whose root is a CircleItemView holding one ImageView exposed
 * as ivCircleMenuItem. getRoot() returns the root with that concrete type, so callers can use it
 * as a CircleItemView without a cast. inflate builds the tree and hands it to bind, which throws
 * NullPointerException naming iv_circle_menu_item if the image is absent.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.circlemenu.CircleItemView;

public final class ItemCircleMenuBinding implements ViewBinding {
  @NonNull
  private final CircleItemView rootView;

  @NonNull
  public final ImageView ivCircleMenuItem;

  private ItemCircleMenuBinding(@NonNull CircleItemView rootView,
      @NonNull ImageView ivCircleMenuItem) {
    this.rootView = rootView;
    this.ivCircleMenuItem = ivCircleMenuItem;
  }

  @Override
  @NonNull
  public CircleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, when attachToParent is true, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_circle_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_circle_menu_item;
      ImageView ivCircleMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleMenuItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CircleItemView.
      return new ItemCircleMenuBinding((CircleItemView) rootView, ivCircleMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
