/*
 * Builds a holder for the home_wallpaper_setting_2 layout, with a LinearLayout root, nine typed
 * views and one nested binding. inflate creates the tree detached and optionally adds it to the
 * parent before passing the tree's root to bind. bind walks the ids in a fixed nested order and
 * records each one in i before its lookup. The view with id view_view_11 is handed straight to
 * CheckItemBinding.bind, so the nested binding is built in the middle of the chain. A missing id
 * ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.HomeWallpaperPreviewLayout;
import emmo.diary.app.view.background.HomeWallpaperView;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class HomeWallpaperSettingBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final EmmoTextView firstTextView;

    public final LinearLayout linearLayout;

    public final EmmoTextView secondTextView;

    public final FrameLayout frameLayout;

    /**
     * Nested binding built by CheckItemBinding.bind from the view with id view_view_11, a subtree
     * of this layout; it is set once in bind and never replaced.
     */
    public final CheckItemBinding checkItem;

    public final HomeWallpaperPreviewLayout previewLayout;

    public final ImageView imageView;

    public final HomeWallpaperView wallpaperView;

    public final ProgressBar progressBar;

    public final NestedScrollView scrollView;

    /**
     * Stores the references without checks; bind is the path that guarantees none is null.
     */
    public HomeWallpaperSettingBinding(LinearLayout rootView, EmmoTextView firstTextView, LinearLayout linearLayout, EmmoTextView secondTextView, FrameLayout frameLayout, CheckItemBinding checkItem, HomeWallpaperPreviewLayout previewLayout, ImageView imageView, HomeWallpaperView wallpaperView, ProgressBar progressBar, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.linearLayout = linearLayout;
        this.secondTextView = secondTextView;
        this.frameLayout = frameLayout;
        this.checkItem = checkItem;
        this.previewLayout = previewLayout;
        this.imageView = imageView;
        this.wallpaperView = wallpaperView;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static HomeWallpaperSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because addView is called on it
     * directly.
     */
    public static HomeWallpaperSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself, which bind casts
        // to LinearLayout; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.home_wallpaper_setting_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeWallpaperSettingBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.first_text_view_3;
        EmmoTextView firstTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.first_text_view_3);
        if (firstTextView != null) {
            i = R.id.linear_layout_2;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.linear_layout_2);
            if (linearLayout != null) {
                i = R.id.second_text_view_3;
                EmmoTextView secondTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.second_text_view_3);
                if (secondTextView != null) {
                    i = R.id.frame_layout;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame_layout);
                    if (frameLayout != null) {
                        i = R.id.view_view_11;
                        // Found as a plain View and passed at once to CheckItemBinding.bind,
                        // before the later ids are checked. Any exception from that nested bind
                        // leaves this method immediately, so it is reported ahead of a later
                        // missing view.
                        View checkItemView = ViewFinder.findChildViewById(rootView, R.id.view_view_11);
                        if (checkItemView != null) {
                            CheckItemBinding checkItem = CheckItemBinding.bind(checkItemView);
                            i = R.id.preview_layout;
                            HomeWallpaperPreviewLayout previewLayout = (HomeWallpaperPreviewLayout) ViewFinder.findChildViewById(rootView, R.id.preview_layout);
                            if (previewLayout != null) {
                                i = R.id.image_view_5;
                                ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_view_5);
                                if (imageView != null) {
                                    i = R.id.wallpaper_view_2;
                                    // Casts are to the declared classes, so a view that has the id
                                    // but belongs to another class throws ClassCastException
                                    // instead of reaching the missing-id message.
                                    HomeWallpaperView wallpaperView = (HomeWallpaperView) ViewFinder.findChildViewById(rootView, R.id.wallpaper_view_2);
                                    if (wallpaperView != null) {
                                        i = R.id.progress_bar_2;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, R.id.progress_bar_2);
                                        if (progressBar != null) {
                                            i = R.id.nested_scroll_view_view;
                                            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, R.id.nested_scroll_view_view);
                                            if (scrollView != null) {
                                                // The root is cast only after all ten lookups, so a
                                                // non-LinearLayout root passes every id check and
                                                // then fails here.
                                                return new HomeWallpaperSettingBinding((LinearLayout) rootView, firstTextView, linearLayout, secondTextView, frameLayout, checkItem, previewLayout, imageView, wallpaperView, progressBar, scrollView);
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
        // i holds the id of the first check that failed; if progress_bar_2 is absent, the message
        // ends in ":id/progress_bar_2".
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
