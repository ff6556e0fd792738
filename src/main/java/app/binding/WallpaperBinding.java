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

/**
 * Binding over a LinearLayout root with four required children: a preview image, the wallpaper
 * view, its preview layout and a summary text.
 */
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
     * When attachToParent is true, parent must be non-null. The inflater gets false, so addView
     * below attaches it exactly once.
     */
    public static WallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559328, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked in a fixed order. id is advanced before each lookup, so the exception
     * names the first child that is absent.
     */
    public static WallpaperBinding bind(View rootView) {
        int id = 2131362170;
        ImageView _ivPreview = (ImageView) ViewFinder.findView(rootView, 2131362170);
        if (_ivPreview != null) {
            id = 2131363826;
            HomeWallpaperView _wallpaperView = (HomeWallpaperView) ViewFinder.findView(rootView, 2131363826);
            if (_wallpaperView != null) {
                id = 2131363827;
                HomeWallpaperPreviewLayout _wallpaperPreview = (HomeWallpaperPreviewLayout) ViewFinder.findView(rootView, 2131363827);
                if (_wallpaperPreview != null) {
                    id = 2131363894;
                    EmmoTextView _tvShareSummary = (EmmoTextView) ViewFinder.findView(rootView, 2131363894);
                    if (_tvShareSummary != null) {
                      // A root that is not a LinearLayout throws ClassCastException here. The
                      // argument order matches the constructor, not the field declarations.
                      return new WallpaperBinding((LinearLayout) rootView, _ivPreview, _wallpaperView, _wallpaperPreview, _tvShareSummary);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
