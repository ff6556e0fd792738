/*
 * Binds the main_pager2 layout, rooted at an EmmoBackground, to typed references for its header,
 * search, load-state, tab, title-bar and pager views. bind walks twenty-one view ids in a fixed
 * order. Thirteen of them become fields, one is wrapped in a nested ThreeImageBinding, and seven
 * are only checked for presence and type. Any null lookup ends the walk and is reported by
 * resource name through a NullPointerException. The inflate overloads only build the view tree and
 * leave all lookups to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.theme.ThemeConstraintLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class MainPagerBinding2 implements ViewBinding {
    @NonNull
    public final EmmoBackground rootView;

    @NonNull
    public final Space space;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView journalEntriesText;

    @NonNull
    public final EmmoTextView viewMoreButton;

    @NonNull
    public final TextView searchInput;

    @NonNull
    public final LoadStateView stateView;

    /**
     * A nested binding built from the view_view_15 child rather than a plain view, so the views
     * inside it are reached through this object.
     */
    @NonNull
    public final ThreeImageBinding loadText;

    @NonNull
    public final FrameLayout main;

    /**
     * Kept as an untyped View because bind applies no cast to it, so a view of any class under
     * view_view_16 is accepted.
     */
    @NonNull
    public final View mainBackground;

    @NonNull
    public final EmmoTabLayout tabLayout;

    @NonNull
    public final EmmoTitleBar titleBar;

    @NonNull
    public final EmmoTextView tabText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ViewPager2 viewPager;

    public MainPagerBinding2(@NonNull EmmoBackground rootView, @NonNull Space space,
            @NonNull LinearLayout headerLayout, @NonNull TextView journalEntriesText,
            @NonNull EmmoTextView viewMoreButton, @NonNull TextView searchInput,
            @NonNull LoadStateView stateView, @NonNull ThreeImageBinding loadText,
            @NonNull FrameLayout main, @NonNull View mainBackground,
            @NonNull EmmoTabLayout tabLayout, @NonNull EmmoTitleBar titleBar,
            @NonNull EmmoTextView tabText, @NonNull TextView hintText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.space = space;
        this.headerLayout = headerLayout;
        this.journalEntriesText = journalEntriesText;
        this.viewMoreButton = viewMoreButton;
        this.searchInput = searchInput;
        this.stateView = stateView;
        this.loadText = loadText;
        this.main = main;
        this.mainBackground = mainBackground;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.tabText = tabText;
        this.hintText = hintText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainPagerBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters; the root is added to it below, and only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.main_pager2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainPagerBinding2 bind(@NonNull View rootView) {
        // id is updated before each lookup, so the missing-view message always names whichever
        // view the walk stopped on.
        int id;
        missingId: {
            id = R.id.space_view;
            Space space = (Space) ViewFinder.findChildView(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.linear_layout_view_31;
            LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.text_view_view_37;
            TextView journalEntriesText = (TextView) ViewFinder.findChildView(rootView, id);
            if (journalEntriesText == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_31;
            EmmoTextView viewMoreButton = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (viewMoreButton == null) {
                break missingId;
            }

            // Required by the layout, but not kept in the binding.
            id = R.id.image_view_view_59;
            if ((ImageView) ViewFinder.findChildView(rootView, id) == null) {
                break missingId;
            }

            id = R.id.text_view_view_38;
            TextView searchInput = (TextView) ViewFinder.findChildView(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.theme_constraint_layout_view;
            // This is a check only. A view of another class under this id raises
            // ClassCastException, while a missing view takes the break.
            if ((ThemeConstraintLayout) ViewFinder.findChildView(rootView, id) == null) {
                break missingId;
            }

            id = R.id.load_state_view_view_2;
            LoadStateView stateView = (LoadStateView) ViewFinder.findChildView(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.linear_layout_view_32;
            if ((LinearLayout) ViewFinder.findChildView(rootView, id) == null) {
                break missingId;
            }

            // Checked the same way as the other unkept views: none of linear_layout_view_32,
            // image_start or image_view_view_60 is stored, but each must exist with the cast type.
            id = R.id.image_start;
            if ((ImageView) ViewFinder.findChildView(rootView, id) == null) {
                break missingId;
            }

            id = R.id.image_view_view_60;
            if ((ImageView) ViewFinder.findChildView(rootView, id) == null) {
                break missingId;
            }

            id = R.id.view_view_15;
            // No cast is applied; the view is passed as-is to ThreeImageBinding.bind.
            View loadTextView = ViewFinder.findChildView(rootView, id);
            if (loadTextView == null) {
                break missingId;
            }
            // Runs only after the null check above, so ThreeImageBinding.bind is always given a
            // non-null view from this code.
            ThreeImageBinding loadText = ThreeImageBinding.bind(loadTextView);

            id = R.id.frame_layout_view_7;
            FrameLayout main = (FrameLayout) ViewFinder.findChildView(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.view_view_16;
            // Any class passes here; only absence stops the walk.
            View mainBackground = ViewFinder.findChildView(rootView, id);
            if (mainBackground == null) {
                break missingId;
            }

            // The same id is cast to TabLayout in HomeScreenBinding; this layout must place an
            // EmmoTabLayout under it.
            id = R.id.tab_layout_view;
            EmmoTabLayout tabLayout = (EmmoTabLayout) ViewFinder.findChildView(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildView(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.constraint_layout_view_4;
            if ((ConstraintLayout) ViewFinder.findChildView(rootView, id) == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_32;
            EmmoTextView tabText = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            // Another presence-only check; it sits between tabText and hintText in the walk, so a
            // missing text_view_view_39 is reported before hintText is looked at.
            id = R.id.text_view_view_39;
            if ((TextView) ViewFinder.findChildView(rootView, id) == null) {
                break missingId;
            }

            id = R.id.text_view_view_40;
            TextView hintText = (TextView) ViewFinder.findChildView(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.view_pager2_view;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildView(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to EmmoBackground only after all twenty-one lookups succeed; a root
            // of another class fails here with ClassCastException.
            return new MainPagerBinding2((EmmoBackground) rootView, space, headerLayout,
                    journalEntriesText, viewMoreButton, searchInput, stateView, loadText, main,
                    mainBackground, tabLayout, titleBar, tabText, hintText, viewPager);
        }
        // Example: if every view up to image_view_view_59 is found but that one is missing, id
        // holds R.id.image_view_view_59. The message names it even though no field would have held
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
