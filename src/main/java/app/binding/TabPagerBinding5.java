/*
 * Wraps the tab_pager5 layout's LinearLayout root. bind requires an EmmoTabLayout, a ViewPager2
 * and an EmmoTitleBar to be present, checked in that order. The holder it returns carries only the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TabPagerBinding5 implements ViewBinding {
    public final LinearLayout rootView;

    public TabPagerBinding5(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TabPagerBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabPagerBinding5 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated without attaching; a true attachToParent adds the root to parent, which then
        // must be non-null.
        View root = inflater.inflate(R.layout.tab_pager5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding5 bind(View rootView) {
        int id;
        // Any of the three lookups returning null breaks out with id at that lookup's id; for
        // example, a missing title bar leaves id at R.id.emmo_title_bar_view_2.
        missingId: {
            id = R.id.emmo_tab_layout_view;
            EmmoTabLayout tabHost = ViewFinder.findView(rootView, id);
            if (tabHost == null) {
                break missingId;
            }
            id = R.id.view_pager2_view_3;
            ViewPager2 tabPager = ViewFinder.findView(rootView, id);
            if (tabPager == null) {
                break missingId;
            }
            id = R.id.emmo_title_bar_view_2;
            EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Reached only after all three checks pass; the root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new TabPagerBinding5((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
