/*
 * Binds the second-place ranking layout: inflate builds it from the layout, and bind looks up the
 * cover image, the avatar and the name by id, in that order, before the private constructor keeps
 * them with the root. The first one not found stops bind with a NullPointerException naming its
 * resource id, and the lookups after it never run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/** Binding for item_ranking_top2: the second place of a ranking. */
public final class ItemRankingTop2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  private ItemRankingTop2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingTop2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs;
    // attaching to the parent, if asked, is done afterwards.
    View root = inflater.inflate(R.layout.item_ranking_top2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingTop2Binding bind(@NonNull View rootView) {
    int id;
    // Block label that every failed lookup breaks out of, skipping the constructor call; id keeps
    // the last id tried.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewFinder.findView(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewFinder.findView(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      return new ItemRankingTop2Binding((ConstraintLayout) rootView, ivCover, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
