/*
 * Binds the diary_detail screen: a GlobalEmmoBackground root holding a title bar with back, share
 * and more icons, a themed layout, three containers, a RecyclerView and a SmartRefreshLayout, a
 * reply dialog, a tipping stats view and two text views. bind performs fifteen lookups in a fixed
 * order and fails on the first absent one, throwing with its resource name. inflate only builds
 * the tree and optionally attaches it before calling bind. The result exposes each view as a
 * public final field, with getRoot returning the background root.
 */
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
import emmo.diary.app.R;

public final class DiaryDetailBinding implements ViewBinding {

    /**
     * Set from the cast root view in bind rather than from a child lookup; getRoot returns it.
     */
    public final GlobalEmmoBackground background;

    public final ImageView backIcon;

    public final ThemeLinearLayout themeLayout;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final LinearLayout thirdContainer;

    public final RecyclerView list;

    /**
     * Found under smart_refresh_layout_view and checked after the list, so if both are missing,
     * the list is the one reported.
     */
    public final SmartRefreshLayout refreshLayout;

    /**
     * Found by ID like the other children, so the layout must contain it for binding to succeed.
     */
    public final ReplyDialog replyDialog;

    public final ImageView shareIcon;

    public final ImageView moreIcon;

    public final TippingStatsView tippingStats;

    public final EmmoTitleBar titleBar;

    public final EmmoTextView subtitleText;

    public final EmmoTextView titleText;

    /**
     * Parameter order follows bind's lookup order, not the field declaration order; the
     * assignments below match them by name.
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

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.background;
    }

    public static DiaryDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DiaryDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; with true, inflate would return
        // the parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.diary_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DiaryDetailBinding bind(View rootView) {
        // Each step sets i before its lookup and nests the next step inside the null check, so on
        // failure i holds exactly the first missing ID. For example, if share_icon is absent,
        // back_icon was already found, i stays at R.id.share_icon, and every later lookup is
        // skipped.
        int i = R.id.image_view_view_17;
        ImageView background = (ImageView) ViewFinder.find(rootView, R.id.image_view_view_17);
        if (background != null) {
            i = R.id.back_icon;
            ImageView backIcon = (ImageView) ViewFinder.find(rootView, R.id.back_icon);
            if (backIcon != null) {
                i = R.id.share_icon;
                ImageView shareIcon = (ImageView) ViewFinder.find(rootView, R.id.share_icon);
                if (shareIcon != null) {
                    i = R.id.more_icon;
                    ImageView moreIcon = (ImageView) ViewFinder.find(rootView, R.id.more_icon);
                    if (moreIcon != null) {
                        i = R.id.theme_layout;
                        ThemeLinearLayout themeLayout = (ThemeLinearLayout) ViewFinder.find(rootView, R.id.theme_layout);
                        if (themeLayout != null) {
                            i = R.id.first_container;
                            LinearLayout firstContainer = (LinearLayout) ViewFinder.find(rootView, R.id.first_container);
                            if (firstContainer != null) {
                                i = R.id.second_container;
                                LinearLayout secondContainer = (LinearLayout) ViewFinder.find(rootView, R.id.second_container);
                                if (secondContainer != null) {
                                    i = R.id.third_container;
                                    LinearLayout thirdContainer = (LinearLayout) ViewFinder.find(rootView, R.id.third_container);
                                    if (thirdContainer != null) {
                                        i = R.id.list_2;
                                        RecyclerView list = (RecyclerView) ViewFinder.find(rootView, R.id.list_2);
                                        if (list != null) {
                                            i = R.id.smart_refresh_layout_view;
                                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, R.id.smart_refresh_layout_view);
                                            if (refreshLayout != null) {
                                                i = R.id.reply_dialog;
                                                ReplyDialog replyDialog = (ReplyDialog) ViewFinder.find(rootView, R.id.reply_dialog);
                                                if (replyDialog != null) {
                                                    i = R.id.tipping_stats;
                                                    TippingStatsView tippingStats = (TippingStatsView) ViewFinder.find(rootView, R.id.tipping_stats);
                                                    if (tippingStats != null) {
                                                        i = R.id.title_bar;
                                                        EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.find(rootView, R.id.title_bar);
                                                        if (titleBar != null) {
                                                            i = R.id.title_text_3;
                                                            EmmoTextView titleText = (EmmoTextView) ViewFinder.find(rootView, R.id.title_text_3);
                                                            if (titleText != null) {
                                                                i = R.id.emmo_text_view_view_14;
                                                                EmmoTextView subtitleText = (EmmoTextView) ViewFinder.find(rootView, R.id.emmo_text_view_view_14);
                                                                if (subtitleText != null) {
                                                                    // All checks have passed, and the root is cast to
                                                                    // GlobalEmmoBackground here, so a different root
                                                                    // type fails with ClassCastException instead of the
                                                                    // missing-view message.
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
        // Reached only when some lookup returned null; the resource name makes the message
        // readable, for example one ending in id/tipping_stats.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
