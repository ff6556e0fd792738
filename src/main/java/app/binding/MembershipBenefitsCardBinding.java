/*
 * Gives typed access to the membership_benefits_card views: the root LinearLayout, the badge and
 * icon images, the title text and the container for benefit rows. inflate creates the layout and
 * passes its root to bind. bind checks the four children in a fixed order and builds the binding
 * only when every one is present. A missing child aborts with a NullPointerException naming that
 * child's ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

/**
 * Binding for the membership_benefits_card layout: the tier badge, title and icon above the list
 * of benefit rows.
 */
public final class MembershipBenefitsCardBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView badgeImage;

  public final EmmoTextView titleText;

  public final ImageView iconImage;

  public final LinearLayout benefitList;

  public MembershipBenefitsCardBinding(LinearLayout root, ImageView badgeImage,
      EmmoTextView titleText, ImageView iconImage, LinearLayout benefitList) {
    this.root = root;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.benefitList = benefitList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static MembershipBenefitsCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.membership_benefits_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MembershipBenefitsCardBinding bind(View rootView) {
    // Holds the ID under check; a break leaves it set to the first absent view, e.g.
    // benefitsIconImage when the badge and title were found.
    int id;
    missingId: {
      id = R.id.benefitsBadgeImage;
      ImageView badgeImage = ViewFinder.find(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }
      id = R.id.benefitsTitleText;
      EmmoTextView titleText = ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.benefitsIconImage;
      ImageView iconImage = ViewFinder.find(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.benefitList;
      LinearLayout benefitList = ViewFinder.find(rootView, id);
      if (benefitList == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new MembershipBenefitsCardBinding((LinearLayout) rootView, badgeImage, titleText,
          iconImage, benefitList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
