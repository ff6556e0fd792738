/*
 * Inflates or wraps the load_state_recycler layout and exposes its FrameLayout root with a
 * LoadStateView, a RecyclerView and a SmartRefreshLayout. Both inflate overloads finish in bind,
 * which looks up the three children in order. It returns a binding only when all three are found,
 * and otherwise throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;

public final class LoadStateRecyclerBinding2 implements ViewBinding {
    public final FrameLayout rootView;
    public final LoadStateView loadState;
    public final RecyclerView rv;
    public final SmartRefreshLayout srl;

    public LoadStateRecyclerBinding2(FrameLayout frameLayout, LoadStateView loadStateView, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
        this.rootView = frameLayout;
        this.loadState = loadStateView;
        this.rv = recyclerView;
        this.srl = smartRefreshLayout;
    }

    public static LoadStateRecyclerBinding2 bind(View view) {
        // missingId starts at load_state and moves to rv and then to srl just before each lookup.
        // So if load_state and rv exist but srl does not, the exception names srl.
        int missingId = R.id.load_state;
        LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildViewById(view, R.id.load_state);
        if (loadStateView != null) {
            missingId = R.id.rv;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rv);
            if (recyclerView != null) {
                missingId = R.id.srl;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(view, R.id.srl);
                if (smartRefreshLayout != null) {
                    // All three views are non-null at this point. The root is cast to FrameLayout,
                    // so a root of another type throws ClassCastException.
                    return new LoadStateRecyclerBinding2((FrameLayout) view, loadStateView, recyclerView, smartRefreshLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent and leaves the root detached.
     */
    public static LoadStateRecyclerBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LoadStateRecyclerBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is still passed so it can supply the root's layout params. The root is added
        // only when attachToParent is true, and attachToParent true with a null parent throws at addView.
        View inflate = layoutInflater.inflate(R.layout.load_state_recycler, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
