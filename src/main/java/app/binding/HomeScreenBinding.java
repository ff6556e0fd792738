/*
 * Binds the home_screen layout to typed view references so callers can reach its views without
 * repeating lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up eleven child views in a fixed order and stops at the first one that comes back null.
 * When all are found, the views and the root (cast to GlobalEmmoBackground) are stored once in
 * final fields by the constructor, so a binding never changes after it is created. A missing view
 * ends in a NullPointerException that names its resource entry.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import emmo.diary.app.view.FloatingActivityCarousel;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

/**
 * Each instance holds the views of exactly one inflated or passed-in home_screen root.
 */
public final class HomeScreenBinding implements ViewBinding {
    /**
     * Typed as GlobalEmmoBackground because bind casts the root it receives to that class; getRoot
     * returns it as a plain View.
     */
    @NonNull
    public final GlobalEmmoBackground rootView;

    @NonNull
    public final FloatingActivityCarousel carousel;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout titlePanel;

    @NonNull
    public final ImageButton addButton;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final EmmoTitleBar titleBar;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the references as given and checks nothing; bind is the path that has already
     * confirmed that each one is non-null.
     */
    public HomeScreenBinding(@NonNull GlobalEmmoBackground rootView,
            @NonNull FloatingActivityCarousel carousel, @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout titlePanel, @NonNull ImageButton addButton,
            @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
            @NonNull TabLayout tabs, @NonNull EmmoTitleBar titleBar,
            @NonNull TextView primaryText, @NonNull TextView secondaryText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.carousel = carousel;
        this.contentFrame = contentFrame;
        this.titlePanel = titlePanel;
        this.addButton = addButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.tabs = tabs;
        this.titleBar = titleBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same root that bind received, not a copy or a new view.
        return rootView;
    }

    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters; attaching is done
        // separately below, and only when requested.
        View root = inflater.inflate(R.layout.home_screen, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeScreenBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after any break it names the view
        // that was missing.
        int id;
        // Every break jumps past the return inside this block; the return runs only when all
        // eleven lookups succeed.
        missingId: {
            id = R.id.floating_activity_carousel_view;
            // If the view under this id is not a FloatingActivityCarousel, the cast raises
            // ClassCastException; only a null result leads to the missing-view error.
            FloatingActivityCarousel carousel = (FloatingActivityCarousel) ViewFinder.findChildView(rootView, id);
            if (carousel == null) {
                break missingId;
            }

            id = R.id.frame_layout_view_4;
            FrameLayout contentFrame = (FrameLayout) ViewFinder.findChildView(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.linear_layout_view_22;
            LinearLayout titlePanel = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (titlePanel == null) {
                break missingId;
            }

            id = R.id.image_button_view_3;
            ImageButton addButton = (ImageButton) ViewFinder.findChildView(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.linear_layout_view_23;
            LinearLayout leftPanel = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.linear_layout_view_17;
            LinearLayout rightPanel = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            // The same id is cast to EmmoTabLayout in MainPagerBinding2; here the view must be a
            // TabLayout.
            id = R.id.tab_layout_view;
            TabLayout tabs = (TabLayout) ViewFinder.findChildView(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.title_bar;
            EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildView(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.text_view_view_12;
            TextView primaryText = (TextView) ViewFinder.findChildView(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.text_view_view_13;
            TextView secondaryText = (TextView) ViewFinder.findChildView(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.view_pager2_view;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildView(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, so a root of the wrong type
            // fails with ClassCastException, not with the missing-view error.
            return new HomeScreenBinding((GlobalEmmoBackground) rootView, carousel, contentFrame,
                    titlePanel, addButton, leftPanel, rightPanel, tabs, titleBar, primaryText,
                    secondaryText, viewPager);
        }
        // Reached only through a break. Example: if the carousel is found but frame_layout_view_4
        // is not, id still holds R.id.frame_layout_view_4, and the message ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
