package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.dialog.ReplyDialog;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.view.world.TippingStatsView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * Holds the views of the diary detail layout. Its root is a GlobalEmmoBackground, exposed both as
 * background and through getRoot.
 */
public final class DiaryDetailBinding implements ViewBinding {

    public final GlobalEmmoBackground background;

    public final ImageView backIcon;

    public final ThemeLinearLayout themeLayout;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final LinearLayout thirdContainer;

    public final RecyclerView list;

    public final SmartRefreshLayout refreshLayout;

    public final ReplyDialog replyDialog;

    public final ImageView shareIcon;

    public final ImageView moreIcon;

    public final TippingStatsView tippingStats;

    public final EmmoTitleBar titleBar;

    public final EmmoTextView subtitleText;

    public final EmmoTextView titleText;

    /**
     * Parameter order differs from field declaration order. The three icons come right after
     * background, and titleText comes before subtitleText, so positional callers must follow the
     * parameters, not the fields.
     */
    public DiaryDetailBinding(GlobalEmmoBackground background, ImageView backIcon, ImageView shareIcon, ImageView moreIcon, ThemeLinearLayout themeLayout, LinearLayout firstContainer, LinearLayout secondContainer, LinearLayout thirdContainer, RecyclerView list, SmartRefreshLayout refreshLayout, ReplyDialog replyDialog, TippingStatsView tippingStats, EmmoTitleBar titleBar, EmmoTextView titleText, EmmoTextView subtitleText) {
        this.background = background;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.moreIcon = moreIcon;
        this.themeLayout = themeLayout;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.replyDialog = replyDialog;
        this.tippingStats = tippingStats;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns background, which bind fills with the root view itself, so it is the top of the
     * hierarchy rather than a child.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.background;
    }

    public static DiaryDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. addView runs before bind, so bind works
     * on a view that is already attached.
     */
    public static DiaryDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558446, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fifteen lookups run in a fixed order, each only if the previous one succeeded. i is updated
     * before every lookup, so when the chain stops it holds the ID of the first missing view, and
     * that view's resource name goes into the exception.
     */
    public static DiaryDetailBinding bind(View rootView) {
        int i = 2131362783;
        ImageView background = (ImageView) ViewFinder.find(rootView, 2131362783);
        if (background != null) {
            i = 2131362790;
            ImageView backIcon = (ImageView) ViewFinder.find(rootView, 2131362790);
            if (backIcon != null) {
                i = 2131362805;
                ImageView shareIcon = (ImageView) ViewFinder.find(rootView, 2131362805);
                if (shareIcon != null) {
                    i = 2131362838;
                    ImageView moreIcon = (ImageView) ViewFinder.find(rootView, 2131362838);
                    if (moreIcon != null) {
                        i = 2131363086;
                        ThemeLinearLayout themeLayout = (ThemeLinearLayout) ViewFinder.find(rootView, 2131363086);
                        if (themeLayout != null) {
                            i = 2131363094;
                            LinearLayout firstContainer = (LinearLayout) ViewFinder.find(rootView, 2131363094);
                            if (firstContainer != null) {
                                i = 2131363096;
                                LinearLayout secondContainer = (LinearLayout) ViewFinder.find(rootView, 2131363096);
                                if (secondContainer != null) {
                                    i = 2131363127;
                                    LinearLayout thirdContainer = (LinearLayout) ViewFinder.find(rootView, 2131363127);
                                    if (thirdContainer != null) {
                                        i = 2131363562;
                                        RecyclerView list = (RecyclerView) ViewFinder.find(rootView, 2131363562);
                                        if (list != null) {
                                            i = 2131363567;
                                            // The refresh layout is checked after the list, so a
                                            // layout missing both reports the list ID.
                                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, 2131363567);
                                            if (refreshLayout != null) {
                                                i = 2131363572;
                                                ReplyDialog replyDialog = (ReplyDialog) ViewFinder.find(rootView, 2131363572);
                                                if (replyDialog != null) {
                                                    i = 2131363893;
                                                    TippingStatsView tippingStats = (TippingStatsView) ViewFinder.find(rootView, 2131363893);
                                                    if (tippingStats != null) {
                                                        i = 2131363895;
                                                        EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.find(rootView, 2131363895);
                                                        if (titleBar != null) {
                                                            i = 2131363973;
                                                            EmmoTextView titleText = (EmmoTextView) ViewFinder.find(rootView, 2131363973);
                                                            if (titleText != null) {
                                                                i = 2131364045;
                                                                EmmoTextView subtitleText = (EmmoTextView) ViewFinder.find(rootView, 2131364045);
                                                                if (subtitleText != null) {
                                                                    // The root must be a GlobalEmmoBackground. Any other
                                                                    // type throws ClassCastException, and only after
                                                                    // every lookup has passed.
                                                                    return new DiaryDetailBinding((GlobalEmmoBackground) rootView, backIcon, shareIcon, moreIcon, themeLayout, firstContainer, secondContainer, thirdContainer, list, refreshLayout, replyDialog, tippingStats, titleBar, titleText, subtitleText);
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
            }
        }
        // If i has no resource name, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
