/*
 * Binds the item_emj_rank layout, whose root is a RelativeLayout holding an ImageView and an
 * IndicatorView. inflate creates the tree and passes it to bind; bind finds both children by id,
 * first the image and then the indicator, and throws naming whichever is missing first.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.IndicatorView;

public final class ItemEmjRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemEmjRankImgEmj;

  @NonNull
  public final IndicatorView itemEmjRankLoadingView;

  private ItemEmjRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemEmjRankImgEmj,
      @NonNull IndicatorView itemEmjRankLoadingView) {
    this.rootView = rootView;
    this.itemEmjRankImgEmj = itemEmjRankImgEmj;
    this.itemEmjRankLoadingView = itemEmjRankLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmjRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmjRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root parent-based layout params without
    // adding it; addView then attaches only when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_emj_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmjRankBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_emj_rank_img_emj;
      ImageView itemEmjRankImgEmj = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjRankImgEmj == null) {
        break missingId;
      }

      id = R.id.item_emj_rank_loading_view;
      IndicatorView itemEmjRankLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (itemEmjRankLoadingView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast to RelativeLayout, matching
      // getRoot's return type.
      return new ItemEmjRankBinding((RelativeLayout) rootView, itemEmjRankImgEmj,
          itemEmjRankLoadingView);
    }
    // Here id holds the lookup that failed, e.g. item_emj_rank_loading_view when only the image
    // was found, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
