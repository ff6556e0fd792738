/*
 * Binds a tabbed screen whose GlobalEmmoBackground root holds a content LinearLayout, a
 * LoadStateView, an EmmoTabLayout, an EmmoTitleBar and a ViewPager2. inflate builds the tree
 * unattached, adds it to a parent when asked, and passes it to bind. bind resolves the five
 * children in order and either returns the binding or throws naming the first missing id. The tab
 * layout and pager are exposed side by side; nothing here links them.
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
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding2 implements ViewBinding {

    public final GlobalEmmoBackground background;
    public final LoadStateView loadState;
    public final ViewPager2 pager;
    public final EmmoTabLayout tabLayout;
    public final EmmoTitleBar titleBar;
    public final LinearLayout contentLayout;

    public TabPagerBinding2(
            GlobalEmmoBackground background,
            LinearLayout contentLayout,
            LoadStateView loadState,
            EmmoTabLayout tabLayout,
            EmmoTitleBar titleBar,
            ViewPager2 pager
    ) {
        this.background = background;
        this.contentLayout = contentLayout;
        this.loadState = loadState;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.pager = pager;
    }

    /**
     * Lookups run in this order: contentLayout, loadState, tabLayout, titleBar, pager. Each
     * assignment to id comes before its lookup. So when, say, tabLayout comes back null,
     * contentLayout and loadState have been found, titleBar and pager are skipped, and the message
     * names tabLayout.
     */
    public static TabPagerBinding2 bind(View rootView) {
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

            id = R.id.tabLayout;
            EmmoTabLayout tabLayout = (EmmoTabLayout) ViewFinder.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast to GlobalEmmoBackground only here, after all children are found; a
            // root of another class throws ClassCastException.
            return new TabPagerBinding2((GlobalEmmoBackground) rootView, contentLayout, loadState, tabLayout, titleBar, pager);
        }

        // Reached only through a break; id still holds the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TabPagerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate(LayoutInflater) uses no parent and false. With attachToParent true the view is added, so
     * viewGroup must be non-null.
     */
    public static TabPagerBinding2 inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.tab_pager_binding2;
        // Inflated with attachToRoot false so the layout root is returned and bound; addView below
        // does any attaching.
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
