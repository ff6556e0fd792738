/*
 * Wraps the benefit_item layout's root and its three child views in final fields. inflate inflates
 * the layout, optionally adds it to the parent, and hands it to bind, which looks up each child by
 * id and throws NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

/**
 * Binding for the benefit_item layout: one benefit row with its icon, title and description.
 */
public final class BenefitItemBinding implements ViewBinding {
  public final RelativeLayout root;

  public final ImageView iconImage;

  public final EmmoTextView titleText;

  public final EmmoTextView descriptionText;

  public BenefitItemBinding(RelativeLayout root, ImageView iconImage, EmmoTextView titleText,
      EmmoTextView descriptionText) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static BenefitItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, yet the parent
    // still supplies layout params; the root is then added by hand.
    View root = inflater.inflate(R.layout.benefit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BenefitItemBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out of this block leaves it on the
    // missing one; e.g. a missing title gives the name of benefitTitleText.
    missingId: {
      id = R.id.benefitIconImage;
      ImageView iconImage = ViewFinder.find(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.benefitTitleText;
      EmmoTextView titleText = ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.benefitDescriptionText;
      EmmoTextView descriptionText = ViewFinder.find(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException.
      return new BenefitItemBinding((RelativeLayout) rootView, iconImage, titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
