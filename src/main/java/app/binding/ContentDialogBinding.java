package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.dialog.ContentDialog;
import emmo.diary.app.view.galretec.ui.widget.PressedImageView;
import emmo.diary.app.view.galretec.ui.widget.PressedTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Only four inner views are kept, all typed as plain View. The other views looked up in bind are
 * checked for presence and then dropped.
 */
public final class ContentDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View innerViewOne;

  @NonNull
  public final View innerViewTwo;

  @NonNull
  public final View innerViewThree;

  @NonNull
  public final View innerViewFour;

  public ContentDialogBinding(@NonNull FrameLayout rootView, @NonNull View innerViewOne,
      @NonNull View innerViewTwo, @NonNull View innerViewThree, @NonNull View innerViewFour) {
    this.rootView = rootView;
    this.innerViewOne = innerViewOne;
    this.innerViewTwo = innerViewTwo;
    this.innerViewThree = innerViewThree;
    this.innerViewFour = innerViewFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. It is attached below only when attachToParent is true,
    // and then it must be non-null.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-two views are required here. The first missing one aborts bind with its resource
    // name, and the views after it are not looked up.
    missingId: {
      id = 2131362445;
      // Only presence is tested. The found view is not stored.
      if ((ContentDialog) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131362597;
      if ((FloatingActionButton) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131362998;
      if ((PressedImageView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131363000;
      if ((ImageView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131363032;
      if ((ImageView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131363207;
      // The kept views are typed as View, so callers must cast them to use anything beyond View
      // methods.
      View innerViewOne = ViewFinder.findView(rootView, id);
      if (innerViewOne == null) {
        break missingId;
      }

      id = 2131363209;
      View innerViewTwo = ViewFinder.findView(rootView, id);
      if (innerViewTwo == null) {
        break missingId;
      }

      id = 2131363212;
      if ((LinearLayout) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131363216;
      View innerViewThree = ViewFinder.findView(rootView, id);
      if (innerViewThree == null) {
        break missingId;
      }

      id = 2131363217;
      View innerViewFour = ViewFinder.findView(rootView, id);
      if (innerViewFour == null) {
        break missingId;
      }

      id = 2131363592;
      if ((RelativeLayout) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131363599;
      if ((RelativeLayout) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131363632;
      if ((RecyclerView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131363636;
      if ((RecyclerView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364171;
      if ((PressedTextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364175;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364177;
      if ((PressedTextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364188;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364189;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364190;
      if ((PressedTextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364191;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = 2131364202;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ContentDialogBinding((FrameLayout) rootView, innerViewOne, innerViewTwo,
          innerViewThree, innerViewFour);
    }
    // The resource name of the missing view makes the failure readable without mapping the numeric
    // ID by hand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
