/*
 * Binds the home_layout layout, whose root must be a GlobalEmmoBackground. It checks thirteen
 * required children in a fixed order and throws on the first one that is missing. Eleven of them
 * are stored, several under names unrelated to their ids, while llMore and tvMore are only
 * checked. Three more views, tvBalance, clBanner and tvTaskProgress, are looked up from the root
 * in the constructor with no check. The inflate overloads create the layout and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class HomeLayoutBinding implements ViewBinding {
    public final GlobalEmmoBackground backgroundView;
    public final Banner bannerView;
    /**
     * Holds the view with id clDate.
     */
    public final ConstraintLayout constraintLayout;
    /**
     * Holds the view with id flFootView.
     */
    public final FrameLayout frameLayout;

    /**
     * Holds the view with id llButton. The llMore view that bind checks is not kept.
     */
    public final LinearLayout linearLayout;

    /**
     * Holds the view with id llScroll.
     */
    public final NestedScrollView scrollView;

    /**
     * Holds the view with id loadingView.
     */
    public final LoadStateView loadStateView;

    /**
     * These hold rvHomeFunction and rvHomeFunction2, in that order.
     */
    public final RecyclerView recyclerView;
    public final RecyclerView secondRecyclerView;

    public final EmmoTitleBar titleBar;
    /**
     * titleTextView holds tvDate and contentTextView holds tvTodaySay. tvMore is checked in bind
     * but not stored.
     */
    public final TextView titleTextView;
    public final EmmoTextView contentTextView;

    /**
     * The check-in screen's balance, banner block and task progress. Looked up from the root once
     * the required views are bound.
     */
    public final TextView tvBalance;
    public final ConstraintLayout clBanner;
    public final TextView tvTaskProgress;

    /**
     * The arguments are positional, and several pairs share a type, such as the two RecyclerViews.
     * Swapping them would compile but mix up the fields, so the order must match the call in bind.
     */
    public HomeLayoutBinding(GlobalEmmoBackground globalEmmoBackground, Banner banner,
                             ConstraintLayout constraintLayout, FrameLayout frameLayout,
                             LinearLayout buttonLayout, NestedScrollView scrollView,
                             LoadStateView loadStateView, RecyclerView recyclerView,
                             RecyclerView secondRecyclerView, EmmoTitleBar titleBar,
                             TextView titleTextView, EmmoTextView contentTextView) {
        this.backgroundView = globalEmmoBackground;
        this.bannerView = banner;
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.linearLayout = buttonLayout;
        this.scrollView = scrollView;
        this.loadStateView = loadStateView;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.titleBar = titleBar;
        this.titleTextView = titleTextView;
        this.contentTextView = contentTextView;
        // findViewById returns null when no such view exists, and bind never checks these three
        // ids. Each of these fields can therefore be null on a layout without it, and code that
        // uses them has to allow for that.
        this.tvBalance = globalEmmoBackground.findViewById(R.id.tvBalance);
        this.clBanner = globalEmmoBackground.findViewById(R.id.clBanner);
        this.tvTaskProgress = globalEmmoBackground.findViewById(R.id.tvTaskProgress);

    }

    public static HomeLayoutBinding bind(View view) {
        int id = R.id.bannerView;
        Banner bannerView = ViewFinder.findChildViewById(view, id);
        if (bannerView != null) {
            id = R.id.clDate;
            ConstraintLayout clDate = ViewFinder.findChildViewById(view, id);
            if (clDate != null) {
                id = R.id.flFootView;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.llButton;
                    LinearLayout llButton = (LinearLayout) ViewFinder.findChildViewById(view, id);
                    if (llButton != null) {
                        id = R.id.llMore;
                        // llMore is only checked for presence. It is not handed to the
                        // constructor, so it is reached through the root.
                        LinearLayout llMore = (LinearLayout) ViewFinder.findChildViewById(view, id);
                        if (llMore != null) {
                            id = R.id.llScroll;
                            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(view, id);
                            if (scrollView != null) {
                                id = R.id.loadingView;
                                LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildViewById(view, id);
                                if (loadStateView != null) {
                                    id = R.id.rvHomeFunction;
                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = R.id.rvHomeFunction2;
                                        RecyclerView secondRecyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                        if (secondRecyclerView != null) {
                                            id = R.id.titleBar;
                                            EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, id);
                                            if (emmoTitleBar != null) {
                                                id = R.id.tvDate;
                                                TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
                                                if (textView != null) {
                                                    id = R.id.tvMore;
                                                    // tvMore is likewise only checked, and its presence
                                                    // is still required for bind to succeed.
                                                    EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, id);
                                                    if (emmoTextView != null) {
                                                        id = R.id.tvTodaySay;
                                                        EmmoTextView todaySayTextView = (EmmoTextView) ViewFinder.findChildViewById(view, id);
                                                        if (todaySayTextView != null) {
                                                            // The root is cast only after all thirteen checks
                                                            // pass. A root of another type then fails with
                                                            // ClassCastException.
                                                            return new HomeLayoutBinding((GlobalEmmoBackground) view, bannerView, clDate, frameLayout, llButton, scrollView, loadStateView, recyclerView, secondRecyclerView, emmoTitleBar, textView, todaySayTextView);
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
            }
        }
        // id still holds the failing view. For example, with every view up to llScroll found and
        // loadingView absent, the message names loadingView.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HomeLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HomeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup container,
                                            boolean attachToParent) {
        // The container supplies layout parameters only, because attachToRoot is false. It must be
        // non-null if attachToParent is true, since addView is then called on it.
        View inflate = layoutInflater.inflate(R.layout.home_layout, container, false);
        if (attachToParent)
            container.addView(inflate);
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return backgroundView;
    }
}
