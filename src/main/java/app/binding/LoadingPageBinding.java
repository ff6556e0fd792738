/*
 * Binds the loading_page layout to eight required children under a root that must be an
 * EmmoBackground. inflate builds the tree and defers to bind. bind checks the children by id in
 * the same order the fields are declared, then either constructs the binding or throws for the
 * first id it cannot find. Two fields, loadingView1 and view2, are both EmmoLoadingView and differ
 * only in their ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.PalMessagePaperView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class LoadingPageBinding implements ViewBinding {
  @NonNull
  public final EmmoBackground rootView;

  @NonNull
  public final ConstraintLayout layoutLoading;

  @NonNull
  public final EmmoLoadingView loadingView1;

  @NonNull
  public final LoadStateView stateError;

  @NonNull
  public final PalMessagePaperView textviewSubtitle;

  @NonNull
  public final ScrollView scrollSetup;

  @NonNull
  public final FrameLayout setupLayout;

  @NonNull
  public final EmmoLoadingView view2;

  /**
   * The EmmoTitleBar found at R.id.title_bar, checked last in bind.
   */
  @NonNull
  public final EmmoTitleBar view4;

  /**
   * Parameter order equals both the field order and the lookup order. The two EmmoLoadingView
   * arguments are interchangeable to the compiler, so swapping them would compile and silently
   * exchange the views.
   */
  public LoadingPageBinding(@NonNull EmmoBackground rootView,
      @NonNull ConstraintLayout layoutLoading,
      @NonNull EmmoLoadingView loadingView1, @NonNull LoadStateView stateError,
      @NonNull PalMessagePaperView textviewSubtitle, @NonNull ScrollView scrollSetup,
      @NonNull FrameLayout setupLayout, @NonNull EmmoLoadingView view2,
      @NonNull EmmoTitleBar view4) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.loadingView1 = loadingView1;
    this.stateError = stateError;
    this.textviewSubtitle = textviewSubtitle;
    this.scrollSetup = scrollSetup;
    this.setupLayout = setupLayout;
    this.view2 = view2;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, while parent still
    // supplies layout params. addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.constraint_layout_view_3;
      ConstraintLayout layoutLoading = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.emmo_loading_view_view_2;
      EmmoLoadingView loadingView1 = (EmmoLoadingView) ViewFinder.find(rootView, id);
      if (loadingView1 == null) {
        break missingId;
      }

      // RefreshListBinding9 also looks up R.id.load_state_view, so the same resource id is used in
      // both layouts and each bind searches only its own root.
      id = R.id.load_state_view;
      LoadStateView stateError = (LoadStateView) ViewFinder.find(rootView, id);
      if (stateError == null) {
        break missingId;
      }

      id = R.id.pal_message_paper_view_view;
      PalMessagePaperView textviewSubtitle = (PalMessagePaperView) ViewFinder.find(rootView, id);
      if (textviewSubtitle == null) {
        break missingId;
      }

      id = R.id.scroll_view_view;
      ScrollView scrollSetup = (ScrollView) ViewFinder.find(rootView, id);
      if (scrollSetup == null) {
        break missingId;
      }

      id = R.id.frame_layout_view_6;
      FrameLayout setupLayout = (FrameLayout) ViewFinder.find(rootView, id);
      if (setupLayout == null) {
        break missingId;
      }

      id = R.id.emmo_loading_view_view_3;
      EmmoLoadingView view2 = (EmmoLoadingView) ViewFinder.find(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EmmoTitleBar view4 = (EmmoTitleBar) ViewFinder.find(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new LoadingPageBinding((EmmoBackground) rootView, layoutLoading,
          loadingView1, stateError, textviewSubtitle, scrollSetup, setupLayout, view2, view4);
    }
    // Only reached through a break, with id holding the first child not found. For example, a
    // layout without title_bar passes the seven earlier checks and reports R.id.title_bar by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
