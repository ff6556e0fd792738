package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoPalBodyView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * The root must be an EmmoBackground, and all eight fields are non-null after bind.
 */
public final class ListPageBinding2 implements ViewBinding {
    public final EmmoBackground rootView;
    public final EmmoPalBodyView bodyView;
    public final ConstraintLayout contentLayout;
    public final TextView emptyText;
    public final EmmoLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final LoadStateView stateView;
    public final EmmoTitleBar titleBar;

    /**
     * Argument order matches bind: emptyText, then the content, loading, state, body, recycler and
     * title bar views. Most of these types differ, so a swap usually fails to compile, but a new
     * lookup must still be placed to match.
     */
    public ListPageBinding2(EmmoBackground emmoBackground, TextView textView, ConstraintLayout constraintLayout, EmmoLoadingView emmoLoadingView, LoadStateView loadStateView, EmmoPalBodyView emmoPalBodyView, RecyclerView recyclerView, EmmoTitleBar emmoTitleBar) {
        this.rootView = emmoBackground;
        this.emptyText = textView;
        this.contentLayout = constraintLayout;
        this.loadingView = emmoLoadingView;
        this.stateView = loadStateView;
        this.bodyView = emmoPalBodyView;
        this.recyclerView = recyclerView;
        this.titleBar = emmoTitleBar;
    }

    /**
     * A null anywhere stops the chain. The reported id is the first one, in this order, whose
     * lookup came back empty.
     */
    public static ListPageBinding2 bind(View view) {
        int missingId = 2131362030;
        TextView textView = (TextView) ViewFinder.findView(view, 2131362030);
        if (textView != null) {
            missingId = 2131363055;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, 2131363055);
            if (constraintLayout != null) {
                missingId = 2131363195;
                EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findView(view, 2131363195);
                if (emmoLoadingView != null) {
                    missingId = 2131363427;
                    LoadStateView loadStateView = (LoadStateView) ViewFinder.findView(view, 2131363427);
                    if (loadStateView != null) {
                        missingId = 2131363460;
                        EmmoPalBodyView emmoPalBodyView = (EmmoPalBodyView) ViewFinder.findView(view, 2131363460);
                        if (emmoPalBodyView != null) {
                            missingId = 2131363561;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, 2131363561);
                            if (recyclerView != null) {
                                missingId = 2131363895;
                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findView(view, 2131363895);
                                if (emmoTitleBar != null) {
                                    missingId = 2131364089;
                                    // These last two TextViews are required but not stored. bind
                                    // throws if either is absent, though no field exposes them.
                                    if (((TextView) ViewFinder.findView(view, 2131364089)) != null) {
                                        missingId = 2131364090;
                                        if (((TextView) ViewFinder.findView(view, 2131364090)) != null) {
                                            return new ListPageBinding2((EmmoBackground) view, textView, constraintLayout, emmoLoadingView, loadStateView, emmoPalBodyView, recyclerView, emmoTitleBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListPageBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent gives layout params only. With attachToParent true it must be non-null, since
     * addView is called on it.
     */
    public static ListPageBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558483, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
