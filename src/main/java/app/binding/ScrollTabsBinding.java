/*
 * Binds the scroll_tabs layout, keeping only its HorizontalScrollView root. It first checks that
 * two LinearLayout children, schemeContainer and tags_container, exist, and a missing one raises a
 * NullPointerException naming it.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ScrollTabsBinding implements ViewBinding {
    public final HorizontalScrollView rootView;


    public ScrollTabsBinding(HorizontalScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ScrollTabsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollTabsBinding bind(View rootView) {
        int id;
        // Child views are only checked for presence; just the root is kept.
        id = R.id.schemeContainer;
        if ((LinearLayout) ViewFinder.findView(rootView, R.id.schemeContainer) != null) {
            // The root is cast before the second check, so a root that is not a
            // HorizontalScrollView throws ClassCastException even when tags_container is missing.
            HorizontalScrollView scrollView = (HorizontalScrollView) rootView;
            if ((LinearLayout) ViewFinder.findView(rootView, R.id.tags_container) != null) {
                return new ScrollTabsBinding(scrollView);
            }
            // id moves to tags_container only after that lookup fails, so the message names it. If
            // schemeContainer is missing, id stays at that ID instead.
            id = R.id.tags_container;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
