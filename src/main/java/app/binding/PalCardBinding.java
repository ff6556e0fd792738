/*
 * Binds the pal_card layout. inflate loads it, and bind resolves twelve child ids under a
 * LinearLayout root, throwing on the first one that is absent. The binding keeps the title, the
 * card, the inner container, the EmmoPalBodyView body, a divider and five labels. One linear
 * layout and one image must be present but are not stored.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoPalBodyView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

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

  /**
   * divider is kept as a plain View. bind does not cast it, so any view type under divider_2 is
   * accepted.
   */
  @NonNull
  public final View divider;

  /**
   * labelOne to labelFive map in order to the label_one through label_five ids.
   */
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

  /**
   * The root is inflated against parent for layout params but not attached. addView attaches it
   * only when attachToParent is true, so that path needs a non-null parent.
   */
  @NonNull
  public static PalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PalCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      // mainLayout and, further down, imageStart only confirm presence: a missing one throws, but
      // neither is stored.
      id = R.id.linear_layout_view_37;
      LinearLayout mainLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.linear_layout_view_37);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title = (TextView) ViewFinder.findView(rootView, R.id.title_3);
      if (title == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) ViewFinder.findView(rootView, R.id.card);
      if (card == null) {
        break missingId;
      }

      id = R.id.image_view_view_68;
      ImageView imageStart = (ImageView) ViewFinder.findView(rootView, R.id.image_view_view_68);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.container_3;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, R.id.container_3);
      if (container == null) {
        break missingId;
      }

      // body comes from the view_view id and is cast to EmmoPalBodyView, so a different view type
      // there throws ClassCastException rather than the missing-view error.
      id = R.id.view_view;
      EmmoPalBodyView body = (EmmoPalBodyView) ViewFinder.findView(rootView, R.id.view_view);
      if (body == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewFinder.findView(rootView, R.id.divider_2);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = (TextView) ViewFinder.findView(rootView, R.id.label_one);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = (TextView) ViewFinder.findView(rootView, R.id.label_two);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = (TextView) ViewFinder.findView(rootView, R.id.label_three);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = (TextView) ViewFinder.findView(rootView, R.id.label_four);
      if (labelFour == null) {
        break missingId;
      }

      // label_five is the last check, so reaching the return means all twelve ids resolved.
      id = R.id.label_five;
      TextView labelFive = (TextView) ViewFinder.findView(rootView, R.id.label_five);
      if (labelFive == null) {
        break missingId;
      }

      // Only now is the root cast to LinearLayout, so a root of another type fails with
      // ClassCastException after every child was found.
      return new PalCardBinding((LinearLayout) rootView, title, card, container, body, divider,
          labelOne, labelTwo, labelThree, labelFour, labelFive);
    }
    // The message carries the full resource name of the first id that was missing, for example one
    // ending in id/card when the card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
