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

/**
 * The root must be a FrameLayout, and all four child fields are non-null after bind.
 */
public final class RefreshListBinding8 implements ViewBinding {
    public final FrameLayout rootView;
    public final EmmoLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final LoadStateView stateView;

    /**
     * recyclerView is the second argument although bind looks it up last. A new or reordered
     * lookup has to be matched against this signature, not against the lookup sequence.
     */
    public RefreshListBinding8(FrameLayout frameLayout, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, EmmoLoadingView emmoLoadingView, LoadStateView loadStateView) {
        this.rootView = frameLayout;
        this.loadingView = emmoLoadingView;
        this.refreshLayout = smartRefreshLayout;
        this.stateView = loadStateView;
        this.recyclerView = recyclerView;
    }

    /**
     * The lookup order is loading, refresh, state, then recycler. The first of these returning
     * null decides which id the exception names.
     */
    public static RefreshListBinding8 bind(View view) {
        int missingId = 2131362468;
        EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findView(view, 2131362468);
        if (emmoLoadingView != null) {
            missingId = 2131363070;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewFinder.findView(view, 2131363070);
            if (smartRefreshLayout != null) {
                missingId = 2131363427;
                LoadStateView loadStateView = (LoadStateView) ViewFinder.findView(view, 2131363427);
                if (loadStateView != null) {
                    missingId = 2131363620;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, 2131363620);
                    if (recyclerView != null) {
                        return new RefreshListBinding8((FrameLayout) view, recyclerView, smartRefreshLayout, emmoLoadingView, loadStateView);
                    }
                }
            }
        }
        // Thrown only from a null lookup. missingId then holds the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static RefreshListBinding8 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent only shapes layout params during inflation. attachToParent true with a null
     * parent fails at addView.
     */
    public static RefreshListBinding8 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558969, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
