/*
 * Binds the refresh_list8 layout: a FrameLayout root holding a SmartRefreshLayout, a RecyclerView,
 * a loading view and a load-state view. bind looks up the four children in order and throws naming
 * the first missing id. inflate creates the layout, attaches it only on request and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class RefreshListBinding8 implements ViewBinding {
    public final FrameLayout rootView;
    public final EmmoLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final LoadStateView stateView;

    /**
     * bind looks up the loading view first but passes the RecyclerView first, to match this
     * parameter order.
     */
    public RefreshListBinding8(FrameLayout frameLayout, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, EmmoLoadingView emmoLoadingView, LoadStateView loadStateView) {
        this.rootView = frameLayout;
        this.loadingView = emmoLoadingView;
        this.refreshLayout = smartRefreshLayout;
        this.stateView = loadStateView;
        this.recyclerView = recyclerView;
    }

    public static RefreshListBinding8 bind(View view) {
        // The lookup order decides which id the exception reports: with refresh_layout absent, the
        // message names it even if recycler_view_8 is also missing.
        int missingId = R.id.emmo_loading_view_view;
        EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findView(view, R.id.emmo_loading_view_view);
        if (emmoLoadingView != null) {
            missingId = R.id.refresh_layout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewFinder.findView(view, R.id.refresh_layout);
            if (smartRefreshLayout != null) {
                missingId = R.id.load_state_view;
                LoadStateView loadStateView = (LoadStateView) ViewFinder.findView(view, R.id.load_state_view);
                if (loadStateView != null) {
                    missingId = R.id.recycler_view_8;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycler_view_8);
                    if (recyclerView != null) {
                        // The root is cast to FrameLayout only after all four children are found.
                        return new RefreshListBinding8((FrameLayout) view, recyclerView, smartRefreshLayout, emmoLoadingView, loadStateView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static RefreshListBinding8 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static RefreshListBinding8 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When a parent is given, it only provides layout parameters here; the view joins it
        // through addView, and only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.refresh_list8, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
