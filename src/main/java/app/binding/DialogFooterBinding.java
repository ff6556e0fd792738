/*
 * Binds an existing dialog view to typed references for a title, a message and left and right
 * frames. There is no inflate method here, so the caller must already have inflated the view. The
 * root is kept as a plain View without a cast, so a root of any type is accepted.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class DialogFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View rootView;

  public DialogFooterBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Required to exist, but not kept as a field.
      id = R.id.dlg_header;
      // dlg_header is checked first, so if it is missing it is reported before any of the stored
      // views.
      TextView headerText = ViewFinder.findChildViewById(rootView, R.id.dlg_header);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView titleText = ViewFinder.findChildViewById(rootView, R.id.dlg_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dlg_left_layout;
      FrameLayout leftFrame = ViewFinder.findChildViewById(rootView, R.id.dlg_left_layout);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.dlg_right_layout;
      FrameLayout rightFrame = ViewFinder.findChildViewById(rootView, R.id.dlg_right_layout);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.dlg_message;
      TextView messageText = ViewFinder.findChildViewById(rootView, R.id.dlg_message);
      if (messageText == null) {
        break missingId;
      }

      // The constructor takes title, left frame, right frame and message in that order, which is
      // not the order the fields are declared in.
      return new DialogFooterBinding(rootView, titleText, leftFrame, rightFrame, messageText);
    }
    // id still holds the failed lookup, so the message names the first missing view in the order
    // above, for example dlg_left_layout when both it and dlg_message are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
