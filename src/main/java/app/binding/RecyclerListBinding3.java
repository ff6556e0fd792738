package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/**
 * Binding for a recyclerList layout rooted at a LinearLayout, exposing two images, a RecyclerView, a mbtiLabel
 * and an EmmoTextView stored as confirmButton.
 */
public final class RecyclerListBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView mbtiLabel;

  @NonNull
  public final EmmoTextView confirmButton;

  public RecyclerListBinding3(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView infoButton, @NonNull RecyclerView recyclerList, @NonNull TextView mbtiLabel,
      @NonNull EmmoTextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.infoButton = infoButton;
    this.recyclerList = recyclerList;
    this.mbtiLabel = mbtiLabel;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves attaching to the check below, so attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.recycler_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.image_start_3;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, R.id.image_start_3);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image_end_3;
      ImageView infoButton = (ImageView) ViewFinder.findView(rootView, R.id.image_end_3);
      if (infoButton == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a LinearLayout throws
      // ClassCastException before the recyclerList, mbtiLabel and text views are checked, so a missing view
      // among them goes unreported.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.list_3;
      RecyclerView recyclerList = (RecyclerView) ViewFinder.findView(rootView, R.id.list_3);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.label_5;
      TextView mbtiLabel = (TextView) ViewFinder.findView(rootView, R.id.label_5);
      if (mbtiLabel == null) {
        break missingId;
      }

      id = R.id.body;
      EmmoTextView description = (EmmoTextView) ViewFinder.findView(rootView, R.id.body);
      if (description == null) {
        break missingId;
      }

      id = R.id.text_view_view_20;
      EmmoTextView details = (EmmoTextView) ViewFinder.findView(rootView, R.id.text_view_view_20);
      if (details == null) {
        break missingId;
      }

      return new RecyclerListBinding3(mainLayout, closeButton, infoButton, recyclerList, mbtiLabel,
          details);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolving the name can throw Resources.NotFoundException if the id is not in the root's
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
