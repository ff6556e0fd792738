/*
 * Builds a holder for the list_page layout under a GlobalEmmoBackground root. inflate creates the
 * tree detached, optionally adds it to the parent, and passes the tree's root to bind. bind
 * requires fourteen child ids to be present, checked one after another in a fixed order. It keeps
 * nine of them as fields; the five EmmoTextViews at the end are only checked for presence and
 * class. The first missing id ends bind with a NullPointerException that names it.
 */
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
import emmo.diary.app.R;

public final class ListPageBinding implements ViewBinding {

    public final GlobalEmmoBackground rootView;

    /**
     * firstFrameLayout comes from first_frame_layout and secondFrameLayout from
     * theme_frame_layout; the three LinearLayouts map to first_, second_ and third_linear_layout
     * in that order.
     */
    public final FrameLayout firstFrameLayout;

    public final FrameLayout secondFrameLayout;

    public final LinearLayout firstLinearLayout;

    public final LinearLayout secondLinearLayout;

    public final LinearLayout thirdLinearLayout;

    public final LoadStateView loadStateView;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final EmmoTitleBar titleBar;

    /**
     * Stores the references as given; only bind guarantees they are non-null.
     */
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

    public static ListPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it.
     */
    public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this returns the inflated root, not the parent, and bind can
        // cast it to GlobalEmmoBackground.
        View root = inflater.inflate(R.layout.list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListPageBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.first_frame_layout;
        // Every found view is cast to its declared class, so a view that has the id but belongs to
        // another class throws ClassCastException rather than the missing-view message.
        FrameLayout firstFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.first_frame_layout);
        if (firstFrameLayout != null) {
            i = R.id.theme_frame_layout;
            FrameLayout secondFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.theme_frame_layout);
            if (secondFrameLayout != null) {
                i = R.id.first_linear_layout_3;
                LinearLayout firstLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.first_linear_layout_3);
                if (firstLinearLayout != null) {
                    i = R.id.second_linear_layout_3;
                    LinearLayout secondLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.second_linear_layout_3);
                    if (secondLinearLayout != null) {
                        i = R.id.third_linear_layout;
                        LinearLayout thirdLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.third_linear_layout);
                        if (thirdLinearLayout != null) {
                            i = R.id.load_state_view;
                            LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildViewById(rootView, R.id.load_state_view);
                            if (loadStateView != null) {
                                i = R.id.recycler_view_3;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler_view_3);
                                if (recyclerView != null) {
                                    i = R.id.scroll_view;
                                    NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, R.id.scroll_view);
                                    if (scrollView != null) {
                                        // The title bar is looked up by the id title_bar, so it
                                        // must keep exactly that id in this layout.
                                        i = R.id.title_bar;
                                        EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, R.id.title_bar);
                                        if (titleBar != null) {
                                            // The five EmmoTextViews 26 to 30 must exist and be
                                            // EmmoTextViews for bind to succeed, but no reference
                                            // to them is kept; code that needs them must look them
                                            // up on the root.
                                            i = R.id.emmo_text_view_view_26;
                                            if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_26) != null) {
                                                i = R.id.emmo_text_view_view_27;
                                                if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_27) != null) {
                                                    i = R.id.emmo_text_view_view_28;
                                                    if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_28) != null) {
                                                        i = R.id.emmo_text_view_view_29;
                                                        if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_29) != null) {
                                                            i = R.id.emmo_text_view_view_30;
                                                            if ((EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_30) != null) {
                                                                // The root is cast only after all fourteen checks,
                                                                // so a root of another class passes every id check
                                                                // and then fails here with ClassCastException.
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
        // i names the first check that failed. For example, if views 26 and 27 exist but
        // emmo_text_view_view_28 does not, i equals that id and the message ends in
        // ":id/emmo_text_view_view_28".
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
