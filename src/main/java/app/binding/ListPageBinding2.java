/*
 * Binds the list_page2 layout, rooted at an EmmoBackground, to typed fields for its title bar,
 * content area, list, loading and state views and empty-state text. inflate builds the layout
 * without attaching it, adds it to the parent only on request, then calls bind. bind checks nine
 * ids in order and throws for the first one that is absent. Two TextViews are checked but not
 * kept, so the layout must contain them even though no field refers to them.
 */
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
import emmo.diary.app.R;

public final class ListPageBinding2 implements ViewBinding {
    /**
     * Typed as EmmoBackground because bind casts the root to it; getRoot still exposes it only as
     * View.
     */
    public final EmmoBackground rootView;
    public final EmmoPalBodyView bodyView;
    public final ConstraintLayout contentLayout;
    public final TextView emptyText;
    public final EmmoLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final LoadStateView stateView;
    public final EmmoTitleBar titleBar;

    /**
     * Arguments follow bind's lookup order rather than the field order, starting with the
     * empty-state TextView and ending with the title bar.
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

    public static ListPageBinding2 bind(View view) {
        // missingId always names the lookup in progress. If empty_text, content_layout_5 and
        // loading_view resolve but load_state_view does not, the message names load_state_view.
        int missingId = R.id.empty_text;
        TextView textView = (TextView) ViewFinder.findView(view, R.id.empty_text);
        if (textView != null) {
            missingId = R.id.content_layout_5;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, R.id.content_layout_5);
            if (constraintLayout != null) {
                missingId = R.id.loading_view;
                EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findView(view, R.id.loading_view);
                if (emmoLoadingView != null) {
                    missingId = R.id.load_state_view;
                    LoadStateView loadStateView = (LoadStateView) ViewFinder.findView(view, R.id.load_state_view);
                    if (loadStateView != null) {
                        missingId = R.id.body_view;
                        EmmoPalBodyView emmoPalBodyView = (EmmoPalBodyView) ViewFinder.findView(view, R.id.body_view);
                        if (emmoPalBodyView != null) {
                            missingId = R.id.recycler_view_view_2;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycler_view_view_2);
                            if (recyclerView != null) {
                                missingId = R.id.title_bar;
                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findView(view, R.id.title_bar);
                                if (emmoTitleBar != null) {
                                    // The two TextViews under text_view_view_32 and
                                    // text_view_view_33 are required but discarded after the null
                                    // check.
                                    missingId = R.id.text_view_view_32;
                                    if (((TextView) ViewFinder.findView(view, R.id.text_view_view_32)) != null) {
                                        missingId = R.id.text_view_view_33;
                                        if (((TextView) ViewFinder.findView(view, R.id.text_view_view_33)) != null) {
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
        // All nine lookups share this one exception path, which is why the id is tracked in a
        // variable instead of being thrown at each step.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListPageBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ListPageBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here and calling addView below means the inflated root is attached at most
        // once, and only when attachToParent is true. A null parent with true fails in addView.
        View inflate = layoutInflater.inflate(R.layout.list_page2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
