/*
 * Binds the refresh_list10 layout, a FrameLayout root holding a LoadStateView, a RecyclerView and
 * a SmartRefreshLayout, to typed fields. The inflate overloads build the tree and pass its root to
 * bind. bind finds the three children in that order and throws a NullPointerException naming the
 * first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.LoadStateView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class RefreshListBinding10 implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LoadStateView emptyState;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Stores the four references unchecked; bind only calls this after each child lookup has
     * returned non-null.
     */
    public RefreshListBinding10(@NonNull FrameLayout rootView, @NonNull LoadStateView emptyState,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding10 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding10 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. It is attached to below when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.refresh_list10, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding10 bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it identifies the missing view.
        int id;
        missingId: {
            id = R.id.load_state_view_view;
            LoadStateView emptyState = (LoadStateView) ViewFinder.findChildView(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.recycler_view_view_2;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout_view;
            // SmartRefreshLayout comes from the library imported above, so this id must hold that
            // class or the cast raises ClassCastException.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildView(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The FrameLayout cast comes last, after all three children have been found, so a root
            // of another class fails only at this point.
            return new RefreshListBinding10((FrameLayout) rootView, emptyState, recyclerView,
                    refreshLayout);
        }
        // Example: with the state view present but recycler_view_view_2 absent, the message names
        // recycler_view_view_2, and the refresh layout is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
