/*
 * Inflates or wraps the tab_title layout, a LinearLayout root holding an EmmoTabLayout, a
 * ViewPager2 and an EmmoTitleBar. bind looks them up in that order and returns a binding with all
 * three, or throws NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class TabTitleBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * tabLayout comes from the tab ID, and wfTitle comes from wf_title.
     */
    public final EmmoTabLayout tabLayout;
    public final ViewPager2 vp;
    public final EmmoTitleBar wfTitle;

    public TabTitleBinding(LinearLayout linearLayout, EmmoTabLayout emmoTabLayout, ViewPager2 viewPager2, EmmoTitleBar emmoTitleBar) {
        this.rootView = linearLayout;
        this.tabLayout = emmoTabLayout;
        this.vp = viewPager2;
        this.wfTitle = emmoTitleBar;
    }

    public static TabTitleBinding bind(View view) {
        // missingId follows the lookups, so a layout that has tab and vp but no wf_title throws
        // with wf_title named.
        int missingId = R.id.tab;
        EmmoTabLayout emmoTabLayout = (EmmoTabLayout) ViewFinder.findChildViewById(view, R.id.tab);
        if (emmoTabLayout != null) {
            missingId = R.id.vp;
            ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(view, R.id.vp);
            if (viewPager2 != null) {
                missingId = R.id.wf_title;
                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, R.id.wf_title);
                if (emmoTitleBar != null) {
                    // All three children were found. The root is cast to LinearLayout, which fails
                    // for a root of any other type.
                    return new TabTitleBinding((LinearLayout) view, emmoTabLayout, viewPager2, emmoTitleBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Forwards with no parent and with attachToParent false, so nothing is added to a container.
     */
    public static TabTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TabTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. The root is added to it only when attachToParent is
        // true.
        View inflate = layoutInflater.inflate(R.layout.tab_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
