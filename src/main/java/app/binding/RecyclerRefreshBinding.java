/*
 * Binds the recycler_refresh layout: a FrameLayout root containing a loading view, a load-state
 * view, a RecyclerView and a SmartRefreshLayout. inflate builds the tree and bind looks the four
 * children up by id in that order. bind then hands them to the constructor in a different order.
 * Any missing child makes bind throw a NullPointerException that names its id.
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
import emmo.diary.app.R;

public final class RecyclerRefreshBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final EmmoLoadingView loadingView;
    public final LoadStateView loadStateView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * Parameter order differs from the field and lookup order: the RecyclerView and
     * SmartRefreshLayout come before the loading and load-state views. All five types differ, so a
     * mismatched call fails to compile rather than wiring views into the wrong fields.
     */
    public RecyclerRefreshBinding(FrameLayout frameLayout, RecyclerView recyclerView2, SmartRefreshLayout smartRefreshLayout, EmmoLoadingView emmoLoadingView, LoadStateView loadStateView2) {
        this.rootView = frameLayout;
        this.loadingView = emmoLoadingView;
        this.loadStateView = loadStateView2;
        this.recyclerView = recyclerView2;
        this.refreshLayout = smartRefreshLayout;
    }

    public static RecyclerRefreshBinding bind(View view) {
        // Lookups run loading view, load-state view, RecyclerView, refresh layout; i keeps the id
        // tried last for the error message.
        int i = R.id.loading_view;
        EmmoLoadingView emmoLoadingView = (EmmoLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (emmoLoadingView != null) {
            i = R.id.load_state_view;
            LoadStateView loadStateView = (LoadStateView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (loadStateView != null) {
                i = R.id.recycler_view_view_2;
                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.smart_refresh_layout_view;
                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (smartRefreshLayout != null) {
                        // Arguments are reordered here to match the constructor, not the lookup
                        // order.
                        return new RecyclerRefreshBinding((FrameLayout) view, recyclerView, smartRefreshLayout, emmoLoadingView, loadStateView);
                    }
                }
            }
        }
        // getResourceName turns the id of the first missing child into its full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RecyclerRefreshBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static RecyclerRefreshBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false stops the inflater from attaching; when attachToParent is true the view is added
        // below, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.recycler_refresh, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
