/*
 * Binds the sticker_card layout, a ConstraintLayout root containing a StickerCardView, a
 * RecyclerView and an EmmoTextView. inflate creates the tree and passes it to bind, which resolves
 * the three children by ID in that order and stores them with the root; a child that is not found
 * causes a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.StickerCardView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class StickerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StickerCardView card;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EmmoTextView text;

  public StickerCardBinding(@NonNull ConstraintLayout rootView, @NonNull StickerCardView card,
      @NonNull RecyclerView list, @NonNull EmmoTextView text) {
    this.rootView = rootView;
    this.card = card;
    this.list = list;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sticker_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerCardBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the exception only when a
    // lookup returned null.
    missingId: {
      id = R.id.sticker_card_view_view;
      StickerCardView card = ViewFinder.findView(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_9;
      RecyclerView list = ViewFinder.findView(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_52;
      EmmoTextView text = ViewFinder.findView(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new StickerCardBinding((ConstraintLayout) rootView, card, list, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
