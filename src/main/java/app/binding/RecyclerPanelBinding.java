package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a LinearLayout root, two images and a RecyclerView. bind additionally requires a title
 * view that has no field.
 */
public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnConfirm, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false. Attaching needs
    // a non-null parent.
    View root = inflater.inflate(2131558861, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing; id then names it.
    int id;
    missingId: {
      id = 2131362852;
      ImageView btnClose = (ImageView) ViewFinder.findChildViewById(rootView, 2131362852);
      if (btnClose == null) {
        break missingId;
      }

      id = 2131362857;
      ImageView btnConfirm = (ImageView) ViewFinder.findChildViewById(rootView, 2131362857);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast runs after the two image lookups, so a missing image is reported before a wrong
      // root type.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = 2131363639;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, 2131363639);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364202;
      // panelTitle must exist or bind throws, though the binding does not keep it.
      EmmoTextView panelTitle = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364202);
      if (panelTitle == null) {
        break missingId;
      }

      // The root field is the cast root view itself.
      return new RecyclerPanelBinding(rootView1, btnClose, btnConfirm, recyclerView);
    }
    // id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
