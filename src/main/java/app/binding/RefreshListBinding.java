/*
 * Binds the refresh_list layout with a FrameLayout root and keeps only that root. bind requires,
 * in order, a SmartRefreshLayout, a loading view, a load-state view and a RecyclerView, and throws
 * a NullPointerException naming the first one absent. Callers therefore look these children up
 * from the root again themselves.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
    public final FrameLayout rootView;


    public RefreshListBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand only when attachToParent is true, which
     * then needs a non-null parent.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding bind(View rootView) {
        // Follows the lookup in progress. With loadStateView missing, the first two checks pass
        // and the message names loadStateView.
        int id;
        // Child views are only checked for presence; just the root is kept.
        id = R.id.smartRefreshLayout;
        if ((SmartRefreshLayout) ViewFinder.findView(rootView, R.id.smartRefreshLayout) != null) {
            id = R.id.emmoLoadingView;
            if ((EmmoLoadingView) ViewFinder.findView(rootView, R.id.emmoLoadingView) != null) {
                id = R.id.loadStateView;
                if ((LoadStateView) ViewFinder.findView(rootView, R.id.loadStateView) != null) {
                    id = R.id.recyclerView;
                    if ((RecyclerView) ViewFinder.findView(rootView, R.id.recyclerView) != null) {
                        // Throws ClassCastException if the layout root is not a FrameLayout.
                        return new RefreshListBinding((FrameLayout) rootView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
