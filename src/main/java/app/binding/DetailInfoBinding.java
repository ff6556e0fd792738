/*
 * Gives typed access to the fourteen required children of the detail_info layout, whose root must
 * be a LinearLayout. The inflate overloads create the view tree and hand it to bind. bind finds
 * each child by id in a fixed order and stops at the first one not found; otherwise it builds the
 * binding through the constructor. Every field is final and set once in the constructor, so a
 * binding keeps the views of the tree it was built from.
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

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class DetailInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmmoTextView etstyle;

  @NonNull
  public final LinearLayout layoutMember1;

  @NonNull
  public final LinearLayout layoutMember2;

  @NonNull
  public final LinearLayout layoutMember3;

  @NonNull
  public final ImageView leftImage2;

  @NonNull
  public final ImageView leftImage3;

  @NonNull
  public final ImageView rightImage2;

  @NonNull
  public final ImageView rightImage3;

  @NonNull
  public final TextView textView2;

  /**
   * Typed EmmoTextView while textView2 is a plain TextView; the view at R.id.text_view_view must
   * be an EmmoTextView for bind's cast to succeed.
   */
  @NonNull
  public final EmmoTextView textView3;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView textviewButton1;

  @NonNull
  public final TextView textviewContent;

  @NonNull
  public final TextView textviewContent2;

  /**
   * Parameters follow bind's lookup order rather than field order, with etstyle placed between
   * textviewContent and textviewContent2. Many share the TextView or ImageView type, so swapping
   * two of them compiles but stores the wrong view in each field.
   */
  public DetailInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutMember1,
      @NonNull LinearLayout layoutMember2, @NonNull ImageView leftImage2,
      @NonNull ImageView leftImage3, @NonNull LinearLayout layoutMember3,
      @NonNull ImageView rightImage2, @NonNull ImageView rightImage3,
      @NonNull TextView textview, @NonNull TextView textviewButton1,
      @NonNull TextView textviewContent, @NonNull EmmoTextView etstyle,
      @NonNull TextView textviewContent2, @NonNull TextView textView2,
      @NonNull EmmoTextView textView3) {
    this.rootView = rootView;
    this.layoutMember1 = layoutMember1;
    this.layoutMember2 = layoutMember2;
    this.leftImage2 = leftImage2;
    this.leftImage3 = leftImage3;
    this.layoutMember3 = layoutMember3;
    this.rightImage2 = rightImage2;
    this.rightImage3 = rightImage3;
    this.textview = textview;
    this.textviewButton1 = textviewButton1;
    this.textviewContent = textviewContent;
    this.etstyle = etstyle;
    this.textviewContent2 = textviewContent2;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are not turned into layout params, so
    // the container the caller later adds the view to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the inflated root; parent only supplies
    // layout params. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.linear_layout_view_10;
      LinearLayout layoutMember1 = (LinearLayout) ViewFinder.find(rootView, id);
      if (layoutMember1 == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_11;
      LinearLayout layoutMember2 = (LinearLayout) ViewFinder.find(rootView, id);
      if (layoutMember2 == null) {
        break missingId;
      }

      // If the two layouts above are found but image_one_2 is not, id still holds R.id.image_one_2
      // when the block is left, and that is the name put in the exception message.
      id = R.id.image_one_2;
      ImageView leftImage2 = (ImageView) ViewFinder.find(rootView, id);
      if (leftImage2 == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView leftImage3 = (ImageView) ViewFinder.find(rootView, id);
      if (leftImage3 == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_12;
      LinearLayout layoutMember3 = (LinearLayout) ViewFinder.find(rootView, id);
      if (layoutMember3 == null) {
        break missingId;
      }

      id = R.id.iv_pro;
      ImageView rightImage2 = (ImageView) ViewFinder.find(rootView, id);
      if (rightImage2 == null) {
        break missingId;
      }

      id = R.id.image_view_view_16;
      ImageView rightImage3 = (ImageView) ViewFinder.find(rootView, id);
      if (rightImage3 == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textview = (TextView) ViewFinder.find(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.text_view_view_21;
      TextView textviewButton1 = (TextView) ViewFinder.find(rootView, id);
      if (textviewButton1 == null) {
        break missingId;
      }

      id = R.id.text_view_view_22;
      TextView textviewContent = (TextView) ViewFinder.find(rootView, id);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.emmo_text_view_view_18;
      EmmoTextView etstyle = (EmmoTextView) ViewFinder.find(rootView, id);
      if (etstyle == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textviewContent2 = (TextView) ViewFinder.find(rootView, id);
      if (textviewContent2 == null) {
        break missingId;
      }

      id = R.id.text_view_view_23;
      TextView textView2 = (TextView) ViewFinder.find(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view_view;
      EmmoTextView textView3 = (EmmoTextView) ViewFinder.find(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root cast requires the
      // layout's top element to be a LinearLayout.
      return new DetailInfoBinding((LinearLayout) rootView, layoutMember1, layoutMember2,
          leftImage2, leftImage3, layoutMember3, rightImage2, rightImage3, textview,
          textviewButton1, textviewContent, etstyle, textviewContent2, textView2, textView3);
    }
    // id is the last one tried, which is the first one missing. getResourceName turns it into a
    // package:type/name string and throws Resources.NotFoundException if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
