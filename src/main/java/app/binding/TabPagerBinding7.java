/*
 * Inflates or wraps the tab_pager7 layout with a LinearLayout root. bind checks six children in
 * this order: left, right, tabLayout, tv_title, vpMain and top_view. It throws
 * NullPointerException for the first one missing, then builds the binding from the root and three
 * of the children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

/**
 * Stores firstImage, secondImage and top_view. The tab layout, title and pager are required children, yet this
 * binding gives no access to them.
 */
public final class TabPagerBinding7 implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Bound from the left ID; secondImage comes from the right ID.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final FrameLayout topView;

    public TabPagerBinding7(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, FrameLayout frameLayout) {
        this.rootView = linearLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.topView = frameLayout;
    }

    public static TabPagerBinding7 bind(View view) {
        // For example, with left, right and tabLayout present but tv_title absent, i has just been
        // set to tv_title when that lookup returns null, so the message names tv_title.
        int i = R.id.left;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.left);
        if (imageView != null) {
            i = R.id.right;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.right);
            if (imageView2 != null) {
                i = R.id.tabLayout;
                // The result is cast to the material TabLayout, so any view of another type under
                // the tabLayout ID throws ClassCastException.
                if (((TabLayout) ViewFinder.findChildViewById(view, R.id.tabLayout)) != null) {
                    i = R.id.tv_title;
                    if (((TextView) ViewFinder.findChildViewById(view, R.id.tv_title)) != null) {
                        i = R.id.vpMain;
                        if (((ViewPager2) ViewFinder.findChildViewById(view, R.id.vpMain)) != null) {
                            i = R.id.top_view;
                            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.top_view);
                            if (frameLayout != null) {
                                // Reached only after all six checks pass. The cast of the root to
                                // LinearLayout throws ClassCastException if the layout root is of
                                // another type.
                                return new TabPagerBinding7((LinearLayout) view, imageView, imageView2, frameLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Neither a parent nor attaching is used, so the returned root is detached.
     */
    public static TabPagerBinding7 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TabPagerBinding7 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps inflate returning the layout root. A null viewGroup with attachToParent true throws at
        // addView.
        View inflate = layoutInflater.inflate(R.layout.tab_pager7, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
