/*
 * Binds the loading_button layout: a FrameLayout root holding a back button, two LinearLayouts,
 * two TextViews and an EmmoLoadingView. bind looks up the six children in a fixed order and builds
 * the binding only once every one is found. The first missing view stops the search and raises a
 * NullPointerException naming its id. The inflate overloads create the layout unattached, add it
 * to parent on request, and then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.R;

public final class LoadingButtonBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final EmmoLoadingView loadingView;

  @NonNull
  public final TextView tvInfoDes;

  @NonNull
  public final TextView tvInfoMain;

  @NonNull
  public final FrameLayout rootView;

  /**
   * Parameter order here is the order in which bind passes the views. actionLayout and infoLayout
   * share a type, as do tvInfoDes and tvInfoMain, so a swap would still compile.
   */
  public LoadingButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull LinearLayout actionLayout, @NonNull LinearLayout infoLayout,
      @NonNull TextView tvInfoDes, @NonNull TextView tvInfoMain,
      @NonNull EmmoLoadingView loadingView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionLayout = actionLayout;
    this.infoLayout = infoLayout;
    this.tvInfoDes = tvInfoDes;
    this.tvInfoMain = tvInfoMain;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.ib_back is also read by ScrollImageBinding, which reads it into an ImageView; here it
      // is read into an ImageButton.
      id = R.id.ib_back;
      ImageButton backButton = ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.image_button_view_2;
      LinearLayout actionLayout = ViewFinder.findView(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_view_28;
      LinearLayout infoLayout = ViewFinder.findView(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.text_view_view_35;
      TextView tvInfoDes = ViewFinder.findView(rootView, id);
      if (tvInfoDes == null) {
        break missingId;
      }

      id = R.id.text_view_view_36;
      TextView tvInfoMain = ViewFinder.findView(rootView, id);
      if (tvInfoMain == null) {
        break missingId;
      }

      id = R.id.emmo_loading;
      EmmoLoadingView loadingView = ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new LoadingButtonBinding((FrameLayout) rootView, backButton, actionLayout, infoLayout,
          tvInfoDes, tvInfoMain, loadingView);
    }
    // id holds the last id assigned before the break. For example, it is R.id.emmo_loading when
    // all the earlier views exist but the loading view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
