/*
 * Binds the list screen layout: a SmartRefreshLayout, a loading view, a load-state view, a
 * RecyclerView, a side index bar and an empty-text view under a ConstraintLayout root. inflate
 * builds R.layout.list_screen_binding4 and hands it to bind. bind finds each child by id in field
 * order and throws a NullPointerException naming the first absent id. Each view it finds goes
 * straight into its final field, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.SideIndexBar;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding4 implements ViewBinding {
    /**
     * This is the object getRoot returns and the one inflate adds to the parent when
     * attachToParent is true.
     */
    public final ConstraintLayout rootLayout;
    public final SmartRefreshLayout refreshLayout;
    public final EmmoLoadingView loadingView;
    public final LoadStateView stateView;
    public final RecyclerView recyclerView;
    public final SideIndexBar sideIndexBar;
    public final EmmoTextView emptyText;

    public ListScreenBinding4(ConstraintLayout rootLayout, SmartRefreshLayout refreshLayout, EmmoLoadingView loadingView, LoadStateView stateView, RecyclerView recyclerView, SideIndexBar sideIndexBar, EmmoTextView emptyText) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
        this.stateView = stateView;
        this.recyclerView = recyclerView;
        this.sideIndexBar = sideIndexBar;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ListScreenBinding4 inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens through addView below,
        // which requires a non-null parent.
        View view = inflater.inflate(R.layout.list_screen_binding4, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ListScreenBinding4 bind(View view) {
        // The refresh layout is looked up as list_refresh_layout. ShadowCardBinding and
        // SearchScreenBinding each look for their own refresh id instead: refresh_layout and
        // search_refresh_layout.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(view, R.id.list_refresh_layout);
        if (refreshLayout == null) {
            int missingId = R.id.list_refresh_layout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        EmmoLoadingView loadingView = (EmmoLoadingView) ViewFinder.find(view, R.id.loading_view);
        if (loadingView == null) {
            int missingId = R.id.loading_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The view is cast to LoadStateView. A different class under state_view makes bind throw
        // ClassCastException rather than the missing-view exception.
        LoadStateView stateView = (LoadStateView) ViewFinder.find(view, R.id.state_view);
        if (stateView == null) {
            int missingId = R.id.state_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.list_recycler_view);
        if (recyclerView == null) {
            int missingId = R.id.list_recycler_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // side_index_bar must hold a SideIndexBar; it is checked like the others and stored as
        // sideIndexBar.
        SideIndexBar sideIndexBar = (SideIndexBar) ViewFinder.find(view, R.id.side_index_bar);
        if (sideIndexBar == null) {
            int missingId = R.id.side_index_bar;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        EmmoTextView emptyText = (EmmoTextView) ViewFinder.find(view, R.id.empty_text);
        if (emptyText == null) {
            int missingId = R.id.empty_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The constructor arguments follow the lookup order, and the root cast requires a
        // ConstraintLayout.
        return new ListScreenBinding4((ConstraintLayout) view, refreshLayout, loadingView, stateView, recyclerView, sideIndexBar, emptyText);
    }
}
