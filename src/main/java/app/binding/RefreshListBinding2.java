/*
 * Binds a pull-to-refresh list screen: a GlobalEmmoBackground root with a title bar, a
 * LoadStateView, a RecyclerView and a SmartRefreshLayout. bind resolves those four children and
 * throws naming the first missing id. inflate builds the layout unattached, optionally adds it to
 * a parent, and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding2 implements ViewBinding {

    public final GlobalEmmoBackground background;
    public final LoadStateView loadState;
    public final RecyclerView recycler;
    public final SmartRefreshLayout refreshLayout;
    /**
     * Filled from the view with id topTitleBar; recycler likewise comes from refreshRecycler.
     */
    public final EmmoTitleBar titleBar;

    /**
     * The parameter order differs from the field order: recycler, refreshLayout, loadState,
     * background, titleBar. Callers passing arguments by position must follow this order.
     */
    public RefreshListBinding2(
            RecyclerView recycler,
            SmartRefreshLayout refreshLayout,
            LoadStateView loadState,
            GlobalEmmoBackground background,
            EmmoTitleBar titleBar
    ) {
        this.background = background;
        this.loadState = loadState;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    /**
     * Looks up topTitleBar, loadState, refreshRecycler and refreshLayout in that order. The first
     * null leaves id on that view, so a missing refreshRecycler yields a message ending in the
     * refreshRecycler resource name and refreshLayout is not looked up.
     */
    public static RefreshListBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.topTitleBar;
            EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.loadState;
            LoadStateView loadState = (LoadStateView) ViewFinder.findChildViewById(rootView, id);
            if (loadState == null) {
                break missingId;
            }

            id = R.id.refreshRecycler;
            RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's own order. The root cast to GlobalEmmoBackground
            // throws ClassCastException if the root is of another class.
            return new RefreshListBinding2(recycler, refreshLayout, loadState, (GlobalEmmoBackground) rootView, titleBar);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RefreshListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the view is added to viewGroup, which must then be non-null.
     */
    public static RefreshListBinding2 inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.refresh_list_binding2;
        // false here keeps the inflated root as the return value handed to bind.
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return background;
    }
}
