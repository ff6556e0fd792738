/*
 * Binds the loading_list2 layout: a FrameLayout root holding a loading view, a load state view, a
 * SmartRefreshLayout and a RecyclerView. bind resolves them in that order and stops at the first
 * absent view with an exception naming it. RefreshListBinding7 uses the same lookup IDs for the
 * loading view, the load state view and the refresh layout, but a different recycler ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class LoadingListBinding2 implements ViewBinding {
    public final LoadStateView loadStateView;
    public final EmmoLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final FrameLayout root;

    /**
     * The parameter order here (root, recyclerView, refreshLayout, loadingView, loadStateView)
     * differs from the lookup order in bind. Callers must match arguments by position, not by the
     * order in which bind finds the views.
     */
    public LoadingListBinding2(FrameLayout root, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, EmmoLoadingView loadingView, LoadStateView loadStateView) {
        this.root = root;
        this.loadingView = loadingView;
        this.loadStateView = loadStateView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LoadingListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation. Attaching happens through addView, so
     * attachToParent set to true needs a non-null parent.
     */
    public static LoadingListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingListBinding2 bind(View rootView) {
        // For example, if the recycler is the only absent view, the first three checks pass, id
        // ends as R.id.recycler_view_5, and the exception names that ID.
        int id = R.id.loading_view;
        EmmoLoadingView _loadingView = (EmmoLoadingView) ViewFinder.findView(rootView, R.id.loading_view);
        if (_loadingView != null) {
            id = R.id.load_state_view;
            LoadStateView _loadStateView = (LoadStateView) ViewFinder.findView(rootView, R.id.load_state_view);
            if (_loadStateView != null) {
                id = R.id.smart_refresh_layout_view;
                SmartRefreshLayout _refreshListLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, R.id.smart_refresh_layout_view);
                if (_refreshListLayout != null) {
                    id = R.id.recycler_view_5;
                    RecyclerView _rvList = (RecyclerView) ViewFinder.findView(rootView, R.id.recycler_view_5);
                    if (_rvList != null) {
                        // If the root is not a FrameLayout, the cast throws ClassCastException.
                        return new LoadingListBinding2((FrameLayout) rootView, _rvList, _refreshListLayout, _loadingView, _loadStateView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
