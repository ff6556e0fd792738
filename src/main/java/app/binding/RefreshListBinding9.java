/*
 * Binds the refresh_list9 layout, whose root must be a FrameLayout, to six required children,
 * among them a SmartRefreshLayout, a RecyclerView and a LoadStateView. inflate builds the tree and
 * defers to bind. bind checks each id in turn and throws for the first one absent; otherwise it
 * passes all six to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class RefreshListBinding9 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmmoLoadingView loadingView;

  /**
   * Typed from com.scwang.smart.refresh.layout, so the view at R.id.smart_refresh_layout_view_2
   * must be that class for bind's cast to succeed.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LoadStateView stateError;

  @NonNull
  public final ThemeLinearLayout themeLinearLayout1;

  @NonNull
  public final TextView textView;

  /**
   * Unlike the field order, stateError comes before rvList here, matching bind's lookup order. The
   * two have different types, so swapping them is a compile error, but keep the call site and the
   * signature aligned when adding a view.
   */
  public RefreshListBinding9(@NonNull FrameLayout rootView, @NonNull EmmoLoadingView loadingView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LoadStateView stateError,
      @NonNull RecyclerView rvList, @NonNull ThemeLinearLayout themeLinearLayout1,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.stateError = stateError;
    this.rvList = rvList;
    this.themeLinearLayout1 = themeLinearLayout1;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding9 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated FrameLayout root because attachToRoot is false. parent contributes only
    // layout params until addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_list9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding9 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.emmo_loading_view_view;
      EmmoLoadingView loadingView = (EmmoLoadingView) ViewFinder.find(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout_view_2;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Same resource id as LoadingPageBinding's stateError lookup. Each bind resolves it only
      // within its own root, so the two layouts do not interfere.
      id = R.id.load_state_view;
      LoadStateView stateError = (LoadStateView) ViewFinder.find(rootView, id);
      if (stateError == null) {
        break missingId;
      }

      id = R.id.recycler_view_view_8;
      RecyclerView rvList = (RecyclerView) ViewFinder.find(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.theme_linear_layout_view_4;
      ThemeLinearLayout themeLinearLayout1 = (ThemeLinearLayout) ViewFinder.find(rootView, id);
      if (themeLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.text_view_view_44;
      TextView textView = (TextView) ViewFinder.find(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RefreshListBinding9((FrameLayout) rootView, loadingView, refreshLayout,
          stateError, rvList, themeLinearLayout1, textView);
    }
    // For example, if theme_linear_layout_view_4 is absent, four checks pass and the fifth breaks
    // with id on that resource; the text view check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
