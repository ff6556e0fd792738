package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoPalBodyView;
import app.core.handler.ViewFinder;

/**
 * Binding for a card layout rooted at a LinearLayout. It exposes the title, the CardView, its
 * container, the body view, a divider and five labels. The constructor's eleven parameters are
 * assigned in the same order as the fields, so callers must pass them in that order.
 */
public final class PalCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EmmoPalBodyView body;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  public PalCardBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull CardView card, @NonNull LinearLayout container, @NonNull EmmoPalBodyView body,
      @NonNull View divider, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive) {
    this.rootView = rootView;
    this.title = title;
    this.card = card;
    this.container = container;
    this.body = body;
    this.divider = divider;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params only, and attaching is left to the check below. A null parent
    // with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(2131559281, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PalCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Twelve lookups run in sequence. Each stores its id before searching, so whichever first
    // returns null decides the resource name in the error.
    missingId: {
      id = 2131361988;
      LinearLayout mainLayout = (LinearLayout) ViewFinder.findView(rootView, 2131361988);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131362047;
      TextView title = (TextView) ViewFinder.findView(rootView, 2131362047);
      if (title == null) {
        break missingId;
      }

      id = 2131362113;
      CardView card = (CardView) ViewFinder.findView(rootView, 2131362113);
      if (card == null) {
        break missingId;
      }

      id = 2131362994;
      ImageView imageStart = (ImageView) ViewFinder.findView(rootView, 2131362994);
      if (imageStart == null) {
        break missingId;
      }

      id = 2131363056;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, 2131363056);
      if (container == null) {
        break missingId;
      }

      id = 2131363431;
      EmmoPalBodyView body = (EmmoPalBodyView) ViewFinder.findView(rootView, 2131363431);
      if (body == null) {
        break missingId;
      }

      id = 2131363682;
      // The divider is kept as a plain View, so any view type carrying this id is accepted without
      // a cast.
      View divider = ViewFinder.findView(rootView, 2131363682);
      if (divider == null) {
        break missingId;
      }

      id = 2131364027;
      TextView labelOne = (TextView) ViewFinder.findView(rootView, 2131364027);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131364028;
      TextView labelTwo = (TextView) ViewFinder.findView(rootView, 2131364028);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131364052;
      TextView labelThree = (TextView) ViewFinder.findView(rootView, 2131364052);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131364118;
      TextView labelFour = (TextView) ViewFinder.findView(rootView, 2131364118);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131364122;
      TextView labelFive = (TextView) ViewFinder.findView(rootView, 2131364122);
      if (labelFive == null) {
        break missingId;
      }

      // The root cast runs after all lookups. A wrong root type therefore surfaces as
      // ClassCastException only when every child view is present.
      return new PalCardBinding((LinearLayout) rootView, title, card, container, body, divider,
          labelOne, labelTwo, labelThree, labelFour, labelFive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException carrying the resource name, not as a
    // resource lookup error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
