/*
 * Binds the tab_pager layout, whose RelativeLayout root holds a background image, a card stack
 * container, an EmmoTabLayout and a ViewPager2. bind runs five required lookups in order, keeps
 * four and only checks for the GlobalEmmoBackground with ID mFadingBackground. It then returns the
 * holder or throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView backgroundImage;
    public final LinearLayout card_stack_container;
    public final EmmoTabLayout tabLayout;
    public final ViewPager2 viewPager2;


    public TabPagerBinding(
            RelativeLayout rootView, ImageView backgroundImage, LinearLayout card_stack_container, EmmoTabLayout tabLayout, ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.card_stack_container = card_stack_container;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * Passing true with a null parent throws on addView.
     */
    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View rootView) {
        // Tracks the current lookup so the thrown message names the first missing view. With the
        // fading background absent, id is R.id.mFadingBackground even though no field holds that
        // view.
        int id;
        id = R.id.background_image;
        ImageView backgroundImage = (ImageView) ViewFinder.findView(rootView, R.id.background_image);
        if (backgroundImage != null) {
            id = R.id.mFadingBackground;
            // Required but not stored in the binding.
            if ((GlobalEmmoBackground) ViewFinder.findView(rootView, R.id.mFadingBackground) != null) {
                id = R.id.card_stack_container;
                LinearLayout cardStackContainer = (LinearLayout) ViewFinder.findView(rootView, R.id.card_stack_container);
                if (cardStackContainer != null) {
                    id = R.id.tab_layout;
                    EmmoTabLayout tabLayout = (EmmoTabLayout) ViewFinder.findView(rootView, R.id.tab_layout);
                    if (tabLayout != null) {
                        // view_pager2 is checked last, so its absence is reported only after all
                        // four earlier views were found.
                        id = R.id.view_pager2;
                        ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findView(rootView, R.id.view_pager2);
                        if (viewPager2 != null) {
                            // Throws ClassCastException unless the layout root is a
                            // RelativeLayout.
                            return new TabPagerBinding((RelativeLayout) rootView, backgroundImage, cardStackContainer, tabLayout, viewPager2);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
