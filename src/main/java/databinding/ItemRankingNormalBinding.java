/*
 * Binds the layout of a ranking row after the first three places: inflate builds the row, and bind
 * looks up its single cover image by id and keeps it with the ConstraintLayout root. A missing
 * cover makes bind throw a NullPointerException that names the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/** Binding for item_ranking_normal: a ranking row below the top three. */
public final class ItemRankingNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  private ItemRankingNormalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root, which bind expects; the parent
    // only supplies layout params, and adding it happens below when asked.
    View root = inflater.inflate(R.layout.item_ranking_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      return new ItemRankingNormalBinding((ConstraintLayout) rootView, ivCover);
    }
    // Only reached through the break; id still holds R.id.iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
