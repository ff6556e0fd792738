/*
 * Binds the recycler_page layout. Its root is a GlobalEmmoBackground holding a load state view, a
 * RecyclerView, a SmartRefreshLayout and an EmmoTitleBar. inflate creates the tree and passes it
 * to bind. bind checks each child by id and builds the holder with the root as backgroundView,
 * which getRoot returns for placing the page in a container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class RecyclerPageBinding implements ViewBinding {

    public final GlobalEmmoBackground backgroundView;
    public final LoadStateView loadStateView;


    public final RecyclerView recyclerView;


    public final SmartRefreshLayout refreshLayout;


    public final EmmoTitleBar titleBar;


    /**
     * Parameter order differs from field order: the RecyclerView comes first and the root
     * background is the fourth argument. Callers must follow this order, since the two
     * layout-typed arguments are not interchangeable.
     */
    public RecyclerPageBinding(RecyclerView recyclerView2, SmartRefreshLayout smartRefreshLayout, LoadStateView loadStateView2, GlobalEmmoBackground frescoImageBackground, EmmoTitleBar emmoTitleBar) {
        this.backgroundView = frescoImageBackground;
        this.loadStateView = loadStateView2;
        this.recyclerView = recyclerView2;
        this.refreshLayout = smartRefreshLayout;
        this.titleBar = emmoTitleBar;
    }

    /**
     * Looks up load_state_view_view, recycler_view_view_2, smart_refresh_layout_view and title_bar
     * in that order, and reports the first one missing by resource name. Only after all four are
     * found is the root cast to GlobalEmmoBackground, so a root of another type throws
     * ClassCastException.
     */
    public static RecyclerPageBinding bind(View view) {
        int i;
        LoadStateView loadStateView2 = (LoadStateView) ViewFinder.findView(view, R.id.load_state_view_view);
        if (loadStateView2 != null) {
            RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findView(view, R.id.recycler_view_view_2);
            if (recyclerView2 != null) {
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewFinder.findView(view, R.id.smart_refresh_layout_view);
                if (smartRefreshLayout != null) {
                    EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findView(view, R.id.title_bar);
                    if (emmoTitleBar != null) {
                        return new RecyclerPageBinding(recyclerView2, smartRefreshLayout, loadStateView2, (GlobalEmmoBackground) view, emmoTitleBar);
                    }
                    i = R.id.title_bar;
                } else {
                    i = R.id.smart_refresh_layout_view;
                }
            } else {
                i = R.id.recycler_view_view_2;
            }
        } else {
            i = R.id.load_state_view_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RecyclerPageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.backgroundView;
    }

    /**
     * With attachToParent false the caller must add getRoot() to a parent itself. The one-argument overload
     * passes no parent, so no layout params are taken from one.
     */
    public static RecyclerPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A null parent with attachToParent true throws in addView, before bind runs.
        View inflate = layoutInflater.inflate(R.layout.recycler_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
