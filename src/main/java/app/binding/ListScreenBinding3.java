/*
 * Binds a list screen whose GlobalEmmoBackground root holds a content LinearLayout, a
 * LoadStateView, a RecyclerView and an EmmoTitleBar. inflate builds the tree from its layout
 * unattached, optionally adds it to a parent, and hands it to bind. bind resolves the four
 * children in order and throws on the first missing id. getRoot returns the background root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding3 implements ViewBinding {

    public final GlobalEmmoBackground background;
    public final LoadStateView loadState;
    public final RecyclerView recycler;
    public final EmmoTitleBar titleBar;
    public final LinearLayout contentLayout;

    public ListScreenBinding3(
            GlobalEmmoBackground background,
            LinearLayout contentLayout,
            LoadStateView loadState,
            RecyclerView recycler,
            EmmoTitleBar titleBar
    ) {
        this.background = background;
        this.contentLayout = contentLayout;
        this.loadState = loadState;
        this.recycler = recycler;
        this.titleBar = titleBar;
    }

    /**
     * Resolves contentLayout, loadState, recycler and titleBar in that order. id is assigned
     * before each lookup, so the labelled break leaves it on the view that came back null. If
     * recycler is absent, the message ends with the recycler resource name and titleBar is never
     * looked up.
     */
    public static ListScreenBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loadState;
            LoadStateView loadState = (LoadStateView) ViewFinder.findChildViewById(rootView, id);
            if (loadState == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.titleBar;
            EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast to GlobalEmmoBackground only after all four children are found; a
            // root of a different class throws ClassCastException here.
            return new ListScreenBinding3((GlobalEmmoBackground) rootView, contentLayout, loadState, recycler, titleBar);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListScreenBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the inflated view is added to viewGroup, which must then be non-null.
     * inflate(LayoutInflater) passes no parent and false.
     */
    public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.list_screen_binding3;
        // attachToRoot is false, so inflate returns the layout root that bind needs; any attaching
        // is done by addView below.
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
