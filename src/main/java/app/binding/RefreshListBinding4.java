/*
 * Binds the refresh_list4 layout: a FrameLayout root over a load state view, a loading view, a
 * SmartRefreshLayout and a RecyclerView, all required and all stored. inflate inflates and
 * optionally attaches, then bind checks the four children in that order and either builds the
 * binding or throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;

public final class RefreshListBinding4 implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LoadStateView loadState;

    @NonNull
    public final EmmoLoadingView loading;

    @NonNull
    public final SmartRefreshLayout refresh;

    /**
     * Holds the RecyclerView found under R.id.recycler_view_view_6.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * After rootView, the parameter order (rv, refresh, loading, loadState) is the reverse of the
     * field order, so callers must pass arguments by this signature and not by the field list.
     */
    public RefreshListBinding4(@NonNull FrameLayout rootView, @NonNull RecyclerView rv,
            @NonNull SmartRefreshLayout refresh, @NonNull EmmoLoadingView loading,
            @NonNull LoadStateView loadState) {
        this.rootView = rootView;
        this.loadState = loadState;
        this.loading = loading;
        this.refresh = refresh;
        this.list = rv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root handed to bind is the layout's own FrameLayout;
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.refresh_list4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding4 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each of the three breaks below jumps straight to the throw with id set to the view
            // just looked up; for example, a missing SmartRefreshLayout is reported as
            // R.id.refresh.
            id = R.id.load_state;
            LoadStateView loadState = ViewFinder.find(rootView, id);
            if (loadState != null) {
                id = R.id.loading;
                EmmoLoadingView loading = ViewFinder.find(rootView, id);
                if (loading != null) {
                    id = R.id.refresh;
                    SmartRefreshLayout refresh = ViewFinder.find(rootView, id);
                    if (refresh != null) {
                        id = R.id.recycler_view_view_6;
                        RecyclerView rv = ViewFinder.find(rootView, id);
                        if (rv != null) {
                            // Arguments follow the constructor's parameter order, not the lookup
                            // order.
                            return new RefreshListBinding4((FrameLayout) rootView, rv, refresh, loading, loadState);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
