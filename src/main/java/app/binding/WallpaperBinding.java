/*
 * Binds the wallpaper layout: a LinearLayout root with a preview image, a HomeWallpaperView, a
 * HomeWallpaperPreviewLayout and an EmmoTextView. bind looks these up in that order and builds the
 * binding only when all four exist. Otherwise it throws an exception naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.HomeWallpaperPreviewLayout;
import emmo.diary.app.view.background.HomeWallpaperView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class WallpaperBinding implements ViewBinding {
    public final ImageView imageView;
    public final LinearLayout root;
    public final EmmoTextView textView;
    public final HomeWallpaperPreviewLayout wallpaperPreview;
    public final HomeWallpaperView wallpaperView;

    public WallpaperBinding(LinearLayout root, ImageView imageView, HomeWallpaperView wallpaperView, HomeWallpaperPreviewLayout wallpaperPreview, EmmoTextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.wallpaperView = wallpaperView;
        this.wallpaperPreview = wallpaperPreview;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static WallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. Attaching is left to addView, which
     * needs a non-null parent when attachToParent is true.
     */
    public static WallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperBinding bind(View rootView) {
        // For example, if image_view_7 and wallpaper_view_3 exist but wallpaper_preview does not,
        // the third check fails with id equal to R.id.wallpaper_preview, and
        // emmo_text_view_view_57 is never looked up.
        int id = R.id.image_view_7;
        ImageView _ivPreview = (ImageView) ViewFinder.findView(rootView, R.id.image_view_7);
        if (_ivPreview != null) {
            id = R.id.wallpaper_view_3;
            HomeWallpaperView _wallpaperView = (HomeWallpaperView) ViewFinder.findView(rootView, R.id.wallpaper_view_3);
            if (_wallpaperView != null) {
                id = R.id.wallpaper_preview;
                HomeWallpaperPreviewLayout _wallpaperPreview = (HomeWallpaperPreviewLayout) ViewFinder.findView(rootView, R.id.wallpaper_preview);
                if (_wallpaperPreview != null) {
                    id = R.id.emmo_text_view_view_57;
                    EmmoTextView _tvShareSummary = (EmmoTextView) ViewFinder.findView(rootView, R.id.emmo_text_view_view_57);
                    if (_tvShareSummary != null) {
                      // If the root is not a LinearLayout, the cast throws ClassCastException.
                      // emmo_text_view_view_57 is stored as textView.
                      return new WallpaperBinding((LinearLayout) rootView, _ivPreview, _wallpaperView, _wallpaperPreview, _tvShareSummary);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
