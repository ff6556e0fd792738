/*
 * Holds typed references to the views of the game_rank_card layout so callers skip repeated
 * lookups. inflate builds the view tree and passes its root to bind, which finds the picture and
 * the three game rows by ID and hands them to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;

/** Binds game_rank_card: the pal picture and one row per game. */
public final class GameRankCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final ImageView palImage;
  @NonNull
  public final TextView mergeText;
  @NonNull
  public final TextView jumpText;
  @NonNull
  public final TextView flyText;

  private GameRankCardBinding(LinearLayout rootLayout, ImageView palImage, TextView mergeText,
      TextView jumpText, TextView flyText) {
    this.rootLayout = rootLayout;
    this.palImage = palImage;
    this.mergeText = mergeText;
    this.jumpText = jumpText;
    this.flyText = flyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GameRankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the parent still supplies layout
    // params while bind receives the card root and not the parent; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.game_rank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRankCardBinding bind(@NonNull View rootView) {
    // The root must itself be a LinearLayout or the cast throws ClassCastException.
    return new GameRankCardBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.gameCardPal), rootView.findViewById(R.id.gameCardMerge),
        rootView.findViewById(R.id.gameCardJump), rootView.findViewById(R.id.gameCardFly));
  }
}
