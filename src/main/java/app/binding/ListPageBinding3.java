/*
 * Binds the fragment_list layout, whose root must be an EmmoBackground. It checks four children in
 * order: llContent, loadingView, titleBar and view. bind throws on the first one that is missing
 * and otherwise stores all four with the root. inflate creates the layout and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ListPageBinding3 implements ViewBinding {
    public final EmmoBackground backgroundView;
    /**
     * Holds the view with id llContent.
     */
    public final LinearLayout contentLayout;
    /**
     * Holds the view with id loadingView.
     */
    public final LoadStateView loadStateView;

    public final EmmoTitleBar titleBar;

    /**
     * Holds the view with the plain id view, which bind reads as a RecyclerView.
     */
    public final RecyclerView recyclerView;

    public ListPageBinding3(EmmoBackground emmoBackground,
                            LinearLayout linearLayout, LoadStateView loadStateView,
                            EmmoTitleBar titleBar, RecyclerView recyclerView) {
        this.backgroundView = emmoBackground;
        this.contentLayout = linearLayout;
        this.loadStateView = loadStateView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;

    }

    public static ListPageBinding3 bind(View view) {
        int id = R.id.llContent;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.loadingView;
            LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildViewById(view, id);
            if (loadStateView != null) {
                id = R.id.titleBar;
                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, id);
                if (emmoTitleBar != null) {
                    id = R.id.view;
                    // The view under the id view is cast to RecyclerView. Any other view type
                    // under that id fails with ClassCastException instead of the missing-view
                    // exception.
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
                    if (recyclerView != null) {
                        return new ListPageBinding3((EmmoBackground) view, linearLayout, loadStateView, emmoTitleBar, recyclerView);
                    }
                }
            }
        }
        // id still names the failing view. For example, if titleBar is missing, the message names
        // titleBar and view is never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListPageBinding3 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ListPageBinding3 inflate(LayoutInflater layoutInflater, ViewGroup container,
                                           boolean attachToParent) {
        // The container only supplies layout parameters, and it must be non-null if attachToParent
        // is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_list, container, false);
        if (attachToParent)
            container.addView(inflate);
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return backgroundView;
    }
}
