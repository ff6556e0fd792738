/*
 * Binds the refresh_list3 layout: a LinearLayout root with a loading view, a SmartRefreshLayout, a
 * load-state view and a RecyclerView. inflate creates the tree and bind fetches the four children
 * by id. Unlike the frame-rooted variant, constructor parameters follow the lookup order exactly.
 * A missing child stops bind with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.R;

public final class RefreshListBinding3 implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final EmmoLoadingView loadingView;
    public final SmartRefreshLayout refreshLayout;
    public final LoadStateView loadStateView;
    public final RecyclerView recyclerView;

    public RefreshListBinding3(LinearLayout linearLayout, EmmoLoadingView emmoLoadingView, SmartRefreshLayout smartRefreshLayout, LoadStateView loadStateView, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.loadingView = emmoLoadingView;
        this.refreshLayout = smartRefreshLayout;
        this.loadStateView = loadStateView;
        this.recyclerView = recyclerView;
    }

    /**
     * Lookups go loading view, refresh layout, load-state view, RecyclerView, and the first null
     * ends the search; i holds that id for the message.
     */
    public static RefreshListBinding3 bind(View view) {
        int i = R.id.emmo_loading_view_view;
        EmmoLoadingView emmoLoadingView = (EmmoLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (emmoLoadingView != null) {
            i = R.id.refresh_list_binding3;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (smartRefreshLayout != null) {
                i = R.id.load_state_view;
                LoadStateView loadStateView = (LoadStateView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (loadStateView != null) {
                    i = R.id.refresh_list_binding3_2;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        // The root is cast to LinearLayout only after every child has been found,
                        // so a wrong root type shows up only when all four exist.
                        return new RefreshListBinding3((LinearLayout) view, emmoLoadingView, smartRefreshLayout, loadStateView, recyclerView);
                    }
                }
            }
        }
        // The message carries the resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RefreshListBinding3 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static RefreshListBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater does not attach; the view is added below when attachToParent is true, and
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.refresh_list3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding after addView means a failed bind still leaves the view in viewGroup.
        return bind(inflate);
    }
}
