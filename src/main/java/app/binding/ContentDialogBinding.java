/*
 * Binds the content_dialog layout, a FrameLayout root holding a dialog view, a floating action
 * button, image views, lists and text views. inflate creates the tree and passes it to bind, which
 * looks up twenty-two IDs in a fixed order and keeps only four plain View handles plus the root.
 * Any null lookup ends binding with an exception naming that ID, so the layout and this sequence
 * of checks have to change together.
 */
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
import emmo.diary.app.R;

public final class ContentDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * innerViewOne through innerViewFour hold the views with IDs view_view_4, view_view_5,
   * view_view_6 and view_view_7 respectively, typed only as View.
   */
  @NonNull
  public final View innerViewOne;

  @NonNull
  public final View innerViewTwo;

  @NonNull
  public final View innerViewThree;

  @NonNull
  public final View innerViewFour;

  /**
   * Stores references without checking them; bind is the path that guarantees each argument was
   * found in the inflated tree.
   */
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
    // The layout is inflated detached, so parent only contributes layout parameters; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDialogBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, on a break, it still holds the ID of the first
    // view that was not found.
    int id;
    // The labeled block acts as an early exit: leaving it by break skips the return and falls
    // through to the exception below.
    missingId: {
      id = R.id.content_dialog_view;
      // Lookups whose results are not stored still make bind fail when that view is absent, so
      // each ID checked here must exist in the layout.
      if ((ContentDialog) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.floating_action_button_view;
      if ((FloatingActionButton) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.pressed_image_view_view;
      if ((PressedImageView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.image_view_view_12;
      if ((ImageView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.image_view_view_13;
      if ((ImageView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.view_view_4;
      // Only the plain views view_view_4 to view_view_7 are kept, and they are passed to the
      // constructor in the same order they are looked up.
      View innerViewOne = ViewFinder.findView(rootView, id);
      if (innerViewOne == null) {
        break missingId;
      }

      id = R.id.view_view_5;
      View innerViewTwo = ViewFinder.findView(rootView, id);
      if (innerViewTwo == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_8;
      if ((LinearLayout) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.view_view_6;
      View innerViewThree = ViewFinder.findView(rootView, id);
      if (innerViewThree == null) {
        break missingId;
      }

      id = R.id.view_view_7;
      View innerViewFour = ViewFinder.findView(rootView, id);
      if (innerViewFour == null) {
        break missingId;
      }

      id = R.id.relative_layout_view_2;
      if ((RelativeLayout) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.relative_layout_view_3;
      if ((RelativeLayout) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_3;
      if ((RecyclerView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_4;
      if ((RecyclerView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.pressed_text_view_view;
      if ((PressedTextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.text_view_view_16;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.pressed_text_view_view_2;
      if ((PressedTextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.text_view_view_17;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.text_view_view_18;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.pressed_text_view_view_3;
      if ((PressedTextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.text_view_view_19;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      id = R.id.text_view_view_20;
      if ((TextView) ViewFinder.findView(rootView, id) == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a FrameLayout
      // fails with ClassCastException rather than the missing-view message.
      return new ContentDialogBinding((FrameLayout) rootView, innerViewOne, innerViewTwo,
          innerViewThree, innerViewFour);
    }
    // Worked case: if view_view_5 is absent, id still equals R.id.view_view_5, and getResourceName
    // turns it into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
