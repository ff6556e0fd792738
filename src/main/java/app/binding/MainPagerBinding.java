/*
 * Inflates or wraps the main_pager layout, whose root is an EmmoBackground, and exposes its title
 * bar, tab layout, ViewPager2, load state view, text views and rows. bind checks eleven child IDs
 * in a fixed order and throws for the first one missing, then passes nine of them with the root to
 * the constructor. The constructor looks up five more views from the root with plain findViewById.
 * Those five are never checked, so each is null when the layout lacks it, while the nine passed
 * children are non-null in any binding built by bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class MainPagerBinding implements ViewBinding {
    public final EmmoBackground rootView;
    public final LinearLayout llE;
    /**
     * Bound from the child with ID pageLoadState.
     */
    public final LoadStateView loadState;
    public final LinearLayout llFaBu;
    public final EmmoTabLayout tabLayout;
    public final EmmoTitleBar titleBar;
    public final TextView tvFabu;
    public final TextView tvGongGao;
    public final TextView tvXinGan;
    public final ViewPager2 vpMain;
    /**
     * firstText through footerLayout are optional: the constructor fills them with findViewById on
     * the root, so each one is null when the layout has no view with that ID.
     */
    public final TextView firstText;
    /** The place-item list's category picker (holds firstText), item count, storage count and footer. */
    public final LinearLayout contentLayout;
    public final TextView secondText;
    public final TextView thirdText;
    public final LinearLayout footerLayout;

    /**
     * The argument order follows bind's lookup order, minus llNORS and llTip, which are checked
     * but not stored.
     */
    public MainPagerBinding(EmmoBackground emmoBackground, LinearLayout linearLayout, LoadStateView loadStateView, LinearLayout linearLayout2, EmmoTabLayout emmoTabLayout, EmmoTitleBar emmoTitleBar, TextView textView, TextView textView2, TextView textView3, ViewPager2 viewPager2) {
        this.rootView = emmoBackground;
        this.llE = linearLayout;
        this.loadState = loadStateView;
        this.llFaBu = linearLayout2;
        this.tabLayout = emmoTabLayout;
        this.titleBar = emmoTitleBar;
        this.tvFabu = textView;
        this.tvGongGao = textView2;
        this.tvXinGan = textView3;
        this.vpMain = viewPager2;
        // These casts apply to whatever findViewById returns, so a view with one of these IDs but
        // a different type throws ClassCastException during construction.
        this.firstText = (TextView) emmoBackground.findViewById(R.id.firstText);
        this.contentLayout = (LinearLayout) emmoBackground.findViewById(R.id.contentLayout);
        this.secondText = (TextView) emmoBackground.findViewById(R.id.secondText);
        this.thirdText = (TextView) emmoBackground.findViewById(R.id.thirdText);
        this.footerLayout = (LinearLayout) emmoBackground.findViewById(R.id.footerLayout);
    }

    public static MainPagerBinding bind(View view) {
        // i records the ID being checked and is advanced after each successful lookup, so after a
        // failure it names exactly the view that was absent.
        int i = R.id.llE;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llE);
        if (linearLayout != null) {
            // llNORS and llTip are presence checks only. Their results are cast to ImageView and
            // RelativeLayout and then dropped, so a different widget type under those IDs throws
            // ClassCastException rather than NullPointerException.
            i = R.id.llNORS;
            if (((ImageView) ViewFinder.findChildViewById(view, R.id.llNORS)) != null) {
                i = R.id.llTip;
                if (((RelativeLayout) ViewFinder.findChildViewById(view, R.id.llTip)) != null) {
                    i = R.id.pageLoadState;
                    LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildViewById(view, R.id.pageLoadState);
                    if (loadStateView != null) {
                        i = R.id.llFaBu;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llFaBu);
                        if (linearLayout2 != null) {
                            i = R.id.tabLayout;
                            EmmoTabLayout emmoTabLayout = (EmmoTabLayout) ViewFinder.findChildViewById(view, R.id.tabLayout);
                            if (emmoTabLayout != null) {
                                i = R.id.titleBar;
                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, R.id.titleBar);
                                if (emmoTitleBar != null) {
                                    i = R.id.tvFabu;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.tvFabu);
                                    if (textView != null) {
                                        i = R.id.tvGongGao;
                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.tvGongGao);
                                        if (textView2 != null) {
                                            i = R.id.tvXinGan;
                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(view, R.id.tvXinGan);
                                            if (textView3 != null) {
                                                i = R.id.vpMain;
                                                ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(view, R.id.vpMain);
                                                if (viewPager2 != null) {
                                                    // This line is reached only when all eleven lookups
                                                    // succeed. For example, a layout missing only
                                                    // tvXinGan stops at the tenth check and throws with
                                                    // tvXinGan named.
                                                    return new MainPagerBinding((EmmoBackground) view, linearLayout, loadStateView, linearLayout2, emmoTabLayout, emmoTitleBar, textView, textView2, textView3, viewPager2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Neither a parent nor attaching is used, so callers must add getRoot to a container
     * themselves.
     */
    public static MainPagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static MainPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so bind gets the inflated root. Attaching only happens when attachToParent
        // is true, and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.main_pager, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
