package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated list page rooted at a GlobalEmmoBackground. All fields are
 * non-null when built through bind; the constructor checks nothing.
 */
public final class ListPageBinding implements ViewBinding {

    public final GlobalEmmoBackground rootView;

    public final FrameLayout firstFrameLayout;

    public final FrameLayout secondFrameLayout;

    public final LinearLayout firstLinearLayout;

    public final LinearLayout secondLinearLayout;

    public final LinearLayout thirdLinearLayout;

    public final LoadStateView loadStateView;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final EmmoTitleBar titleBar;

    public ListPageBinding(GlobalEmmoBackground rootView, FrameLayout firstFrameLayout, FrameLayout secondFrameLayout, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout, LoadStateView loadStateView, RecyclerView recyclerView, NestedScrollView scrollView, EmmoTitleBar titleBar) {
        this.rootView = rootView;
        this.firstFrameLayout = firstFrameLayout;
        this.secondFrameLayout = secondFrameLayout;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.loadStateView = loadStateView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params until added.
     */
    public static ListPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to inflate; attaching is done by addView, so the
     * binding wraps the inflated root. When attachToParent is true, parent must be non-null.
     */
    public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558519, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first null, whose id is left in i.
     */
    public static ListPageBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = 2131362060;
        FrameLayout firstFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, 2131362060);
        if (firstFrameLayout != null) {
            i = 2131362623;
            FrameLayout secondFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, 2131362623);
            if (secondFrameLayout != null) {
                i = 2131363084;
                LinearLayout firstLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363084);
                if (firstLinearLayout != null) {
                    i = 2131363157;
                    LinearLayout secondLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363157);
                    if (secondLinearLayout != null) {
                        i = 2131363167;
                        LinearLayout thirdLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363167);
                        if (thirdLinearLayout != null) {
                            i = 2131363427;
                            LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildViewById(rootView, 2131363427);
                            if (loadStateView != null) {
                                i = 2131363625;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, 2131363625);
                                if (recyclerView != null) {
                                    i = 2131363750;
                                    NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, 2131363750);
                                    if (scrollView != null) {
                                        i = 2131363895;
                                        EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, 2131363895);
                                        if (titleBar != null) {
                                            i = 2131364015;
                                            // Five more views must be present for bind to succeed,
                                            // though no field holds them. A missing one is
                                            // reported by its id like any other.
                                            if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364015) != null) {
                                                i = 2131364114;
                                                if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364114) != null) {
                                                    i = 2131364115;
                                                    if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364115) != null) {
                                                        i = 2131364116;
                                                        if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364116) != null) {
                                                            i = 2131364117;
                                                            if ((EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364117) != null) {
                                                                // The root cast comes last, after all fourteen
                                                                // lookups; a root of another type throws
                                                                // ClassCastException here.
                                                                return new ListPageBinding((GlobalEmmoBackground) rootView, firstFrameLayout, secondFrameLayout, firstLinearLayout, secondLinearLayout, thirdLinearLayout, loadStateView, recyclerView, scrollView, titleBar);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the first view found missing, in the order checked above.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
