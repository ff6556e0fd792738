/*
 * Builds a holder for the theme_picker layout: five image swatches, a TabLayout and a ViewPager2
 * under a ThemeFrameLayout root. inflate creates the tree detached, optionally adds it to the
 * parent, and passes the tree's root to bind. bind checks eight ids in a fixed order and keeps
 * seven of them. The constructor then fetches three more views itself. A missing checked id ends
 * bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;

import com.google.android.material.tabs.TabLayout;

import emmo.diary.app.view.theme.ThemeFrameLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

/**
 * Holds the views of one inflated picker layout; all fields are non-null when built through bind.
 * The root type is ThemeFrameLayout, and getRoot returns it as that type.
 */
public final class ThemePickerBinding implements ViewBinding {

    public final ThemeFrameLayout rootView;

    public final ImageView swatchOne;

    public final ImageView swatchTwo;

    public final ImageView swatchThree;

    public final ImageView swatchFour;

    public final ImageView swatchFive;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /** The emoji panel's title and delete/done buttons, which the diary editor hides. */
    public final TextView tvTitle;

    public final ImageView btnDelete;

    public final ImageView btnDone;

    /**
     * Takes only the eight checked views; the remaining three fields are filled here from the
     * root.
     */
    public ThemePickerBinding(ThemeFrameLayout rootView, ImageView swatchOne, ImageView swatchTwo, ImageView swatchThree, ImageView swatchFour, ImageView swatchFive, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.swatchOne = swatchOne;
        this.swatchTwo = swatchTwo;
        this.swatchThree = swatchThree;
        this.swatchFour = swatchFour;
        this.swatchFive = swatchFive;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        // Unlike the other fields, these three are found by a plain findViewById in the
        // constructor and are never checked, so bind succeeds even when tv_title, btn_delete or
        // btn_done is absent, and the field is then null.
        this.tvTitle = rootView.findViewById(emmo.diary.app.R.id.tv_title);
        this.btnDelete = rootView.findViewById(emmo.diary.app.R.id.btn_delete);
        this.btnDone = rootView.findViewById(emmo.diary.app.R.id.btn_done);
    }

    @Override
    public final ThemeFrameLayout getRoot() {
        return this.rootView;
    }

    public static ThemePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it.
     */
    public static ThemePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, which bind casts to
        // ThemeFrameLayout, rather than the parent.
        View root = inflater.inflate(R.layout.theme_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemePickerBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.first_image_view_3;
        ImageView swatchOne = (ImageView) ViewFinder.findChildViewById(rootView, R.id.first_image_view_3);
        if (swatchOne != null) {
            i = R.id.second_image_view_4;
            ImageView swatchTwo = (ImageView) ViewFinder.findChildViewById(rootView, R.id.second_image_view_4);
            if (swatchTwo != null) {
                i = R.id.constraint_layout_view_5;
                // constraint_layout_view_5 must exist for bind to succeed, but no reference to it
                // is stored in the holder.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.constraint_layout_view_5);
                if (constraintLayout != null) {
                    // The root is cast partway through, after the first three checks, so a root
                    // that is not a ThemeFrameLayout throws ClassCastException before the third to
                    // fifth swatches, the tabs and the pager are looked up.
                    ThemeFrameLayout themeFrameLayout = (ThemeFrameLayout) rootView;
                    i = R.id.third_image_view;
                    ImageView swatchThree = (ImageView) ViewFinder.findChildViewById(rootView, R.id.third_image_view);
                    if (swatchThree != null) {
                        i = R.id.fourth_image_view;
                        ImageView swatchFour = (ImageView) ViewFinder.findChildViewById(rootView, R.id.fourth_image_view);
                        if (swatchFour != null) {
                            i = R.id.fifth_image_view;
                            ImageView swatchFive = (ImageView) ViewFinder.findChildViewById(rootView, R.id.fifth_image_view);
                            if (swatchFive != null) {
                                // The TabLayout is the Material Components one, and the pager is
                                // the AndroidX ViewPager2; each cast fails with ClassCastException
                                // if the view with the id is another class.
                                i = R.id.tab_layout_view;
                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, R.id.tab_layout_view);
                                if (tabLayout != null) {
                                    i = R.id.view_pager2_view;
                                    ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, R.id.view_pager2_view);
                                    if (viewPager != null) {
                                        return new ThemePickerBinding(themeFrameLayout, swatchOne, swatchTwo, swatchThree, swatchFour, swatchFive, tabLayout, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i names the first missing checked id, for example one ending in ":id/tab_layout_view"
        // when only the tabs are absent.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
