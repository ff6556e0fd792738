/*
 * Binds the loading_list_2 layout: inflate creates the tree detached and optionally adds it to the
 * parent. bind then finds the loading view, the load-state view and the RecyclerView in that order
 * and wraps them with the FrameLayout root. The first missing one ends bind with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class LoadingListBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final EmmoLoadingView loadingView;

    public final LoadStateView loadStateView;

    public final RecyclerView recyclerView;

    public LoadingListBinding(FrameLayout rootView, EmmoLoadingView loadingView, LoadStateView loadStateView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.loadStateView = loadStateView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LoadingListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because addView is called on it.
     */
    public static LoadingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind casts to
        // FrameLayout, rather than the parent.
        View root = inflater.inflate(R.layout.loading_list_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingListBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.emmo_loading_view_view;
        EmmoLoadingView loadingView = (EmmoLoadingView) ViewFinder.findChildViewById(rootView, R.id.emmo_loading_view_view);
        if (loadingView != null) {
            i = R.id.load_state_view;
            LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildViewById(rootView, R.id.load_state_view);
            if (loadStateView != null) {
                i = R.id.recycler_view_4;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler_view_4);
                if (recyclerView != null) {
                    // The root is cast only after all three lookups; a root of another class fails
                    // here with ClassCastException, not with the missing-view message.
                    return new LoadingListBinding((FrameLayout) rootView, loadingView, loadStateView, recyclerView);
                }
            }
        }
        // i holds the id of the failed check; for example, with recycler_view_4 missing, the
        // message ends in ":id/recycler_view_4".
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
