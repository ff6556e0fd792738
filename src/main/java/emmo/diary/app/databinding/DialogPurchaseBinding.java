/*
 * Holds direct references to the views of the dialog_purchase layout. inflate creates the view
 * tree and hands it to bind, which looks up each required child by id, casts the root and builds
 * the binding through the private constructor. The root is exposed twice, as getRoot() and as
 * rootLayout. A layout lacking any of the fourteen ids makes bind throw instead of returning a
 * partial binding.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

/**
 * Binding for R.layout.dialog_purchase: the item, its quantity stepper and one buy row per currency.
 */
public final class DialogPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView, cast from it in bind, not a separate child view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView emmoTextTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView tvMemoryHint;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textThree;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private DialogPurchaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView emmoTextTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull TextView textFour, @NonNull TextView tvMemoryHint, @NonNull ImageView imageOne, @NonNull TextView textFive, @NonNull ImageView imageTwo, @NonNull LinearLayout layoutThree, @NonNull TextView textOne, @NonNull LinearLayout layoutOne, @NonNull TextView textTwo, @NonNull LinearLayout layoutTwo, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.emmoTextTwo = emmoTextTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.textFour = textFour;
    this.tvMemoryHint = tvMemoryHint;
    this.imageOne = imageOne;
    this.textFive = textFive;
    this.imageTwo = imageTwo;
    this.layoutThree = layoutThree;
    this.textOne = textOne;
    this.layoutOne = layoutOne;
    this.textTwo = textTwo;
    this.layoutTwo = layoutTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from XML are not applied until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching, so the parent still supplies layout
    // params and bind receives the new root rather than the parent; addView then attaches it.
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // The root must be a LinearLayout; any other root type throws ClassCastException here,
      // before any id is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Lookups run in this fixed order, which decides the report: if image_three and text_one are
      // both missing, only image_three is named.
      id = R.id.emmo_text_two;
      // Returns null when no view below rootView has the id; the declared type is enforced by a
      // cast on assignment, so a view of another class under this id throws ClassCastException.
      TextView emmoTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (emmoTextTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.tv_memory_hint;
      TextView tvMemoryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryHint == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      return new DialogPurchaseBinding((LinearLayout) rootView, rootLayout, emmoTextTwo, imageThree, imageFour, textFour, tvMemoryHint, imageOne, textFive, imageTwo, layoutThree, textOne, layoutOne, textTwo, layoutTwo, textThree);
    }
    // getResourceName gives the package:id/entry form of the first id that failed, such as the one
    // for text_three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
