/*
 * Groups wallpaper-style and image-loading helpers: a lookup from a key string to a
 * WallpaperStyle, a lazily created shared instance, and two Glide calls that load a Uri into an
 * ImageView.
 */
package app.media.format;

import app.ui2.WallpaperStyle;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Iterator;

public class MediaFormatHelper {
    public static MediaFormatHelper sInstance;
    public static MediaFormatHelper sFallbackInstance;
    public final int kind;

    public MediaFormatHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Walks WallpaperStyle.ENTRIES in order and returns the first entry whose key equals mimeType;
     * when none matches it returns WallpaperStyle.DEFAULT instead of null.
     */
    public static WallpaperStyle findFormatByMimeType(String mimeType) {
        WallpaperStyle match = null;
        Iterator<WallpaperStyle> iterator = WallpaperStyle.ENTRIES.iterator();
        WallpaperStyle format;
        do {
            if (!iterator.hasNext()) {
                format = null;
                break;
            }
            format = (WallpaperStyle) iterator.next();
        } while (!format.key.equals(mimeType));
        WallpaperStyle found = format;
        if (found != null) {
            match = found;
        } else {
            match = WallpaperStyle.DEFAULT;
        }
        return match;
    }

    /**
     * Creates the shared instance with kind 0 on first call, checking again under the class lock
     * so that threads racing past the first check build only one.
     */
    public static MediaFormatHelper getInstance() {
        if (sInstance == null) {
            synchronized (MediaFormatHelper.class) {
                if (sInstance == null) {
                    sInstance = new MediaFormatHelper(0);
                }
            }
        }
        return sInstance;
    }


    /**
     * Decodes the image as a Bitmap, so an animated image shows a single frame and no transition
     * is applied.
     */
    public void loadBitmap(final Context context, final Uri imageUri, final ImageView imageView) {
        Glide.with(context).asBitmap().load(imageUri).into(imageView);
    }

    /**
     * Loads the image as a Drawable and cross-fades from the view's previous content to the new
     * image.
     */
    public void loadImageWithFade(final Context context, final Uri imageUri, final ImageView imageView) {
        Glide.with(context).load(imageUri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }
}
