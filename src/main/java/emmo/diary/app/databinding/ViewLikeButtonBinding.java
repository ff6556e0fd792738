/*
 * Binds the view_like_button layout into an existing parent rather than creating its own root.
 * inflate requires the parent and inflates the layout directly into it. bind then finds an
 * ImageView and two custom views by id beneath that parent. The parent itself becomes the root, so
 * getRoot returns the caller's container.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.likeanim.CircleView;
import emmo.diary.app.view.likeanim.DotsView;

public final class ViewLikeButtonBinding implements ViewBinding {
  /**
   * Typed as plain View since bind stores the given view without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final CircleView vCircle;

  @NonNull
  public final DotsView vDotsView;

  private ViewLikeButtonBinding(@NonNull View rootView, @NonNull ImageView ivStar,
      @NonNull CircleView vCircle, @NonNull DotsView vDotsView) {
    this.rootView = rootView;
    this.ivStar = ivStar;
    this.vCircle = vCircle;
    this.vDotsView = vDotsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, since Java callers can still pass null; the
    // layout has nowhere to go without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout's views to parent, which
    // is why bind is called on parent and not on the returned view.
    inflater.inflate(R.layout.view_like_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLikeButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.vCircle;
      CircleView vCircle = ViewBindings.findChildViewById(rootView, id);
      if (vCircle == null) {
        break missingId;
      }

      id = R.id.vDotsView;
      DotsView vDotsView = ViewBindings.findChildViewById(rootView, id);
      if (vDotsView == null) {
        break missingId;
      }

      return new ViewLikeButtonBinding(rootView, ivStar, vCircle, vDotsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
