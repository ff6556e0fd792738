/*
 * Caches decoded bitmaps in one process-wide LRU cache whose limit is an eighth of the maximum
 * heap, counted in kilobytes. The get method builds a key from the path, the fileviker value and
 * the target size, and returns a cached hit if there is one. Otherwise it decodes either a
 * drawable resource or an image file, scales the result to exactly w by h, stores it and returns
 * it. A failed or null decode returns an uncached 1x1 bitmap.
 */
package emmo.diary.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import emmo.diary.library.util.ImageTools;
import emmo.diary.library.util.NumberParser;

public class BitmapCache {
    private static LruCache<String, Bitmap> bitmapCache;

    static {
        // The capacity and sizeOf are both in kilobytes, so the limit compares like units; for
        // example, a 256 MB heap limit gives 262144 KB / 8 = 32768 KB.
        bitmapCache = new LruCache<String, Bitmap>((int)(Runtime.getRuntime().maxMemory()  / 1024) / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static Bitmap get(Context context, String filePath, int fileType, int fileviker, int w, int h) {
        // Width and height are part of the key, so the same file requested at two sizes takes two
        // cache entries.
        String imgKey = "bt" + filePath + "_" + fileviker + "_" + w + "_" + h;
        Bitmap bitmap = bitmapCache.get(imgKey);
        if (bitmap != null)
            return bitmap;
        try {
            if (fileType == 0) {// Emoji type file
                int resId = EmjUtil.Companion.getEmjImgInArray(context, NumberParser.INSTANCE.parseInt(filePath), fileviker);
                bitmap =  BitmapFactory.decodeResource(context.getResources(), resId);
            } else {
                bitmap = ImageTools.revitionImageSize(filePath, w, h);
            }

            // The fallback bitmap is not cached, so a later call tries the decode again.
            if (bitmap == null)
                return getEmptyBitmap();

            if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
                Bitmap b = Bitmap.createScaledBitmap(bitmap, w, h, true);
                // createScaledBitmap can return its input when nothing changes; recycling only a
                // distinct source keeps the bitmap that is cached and returned usable.
                if(b != bitmap){
                    bitmap.recycle();
                    bitmap = b;
                }
            }
            bitmapCache.put(imgKey, bitmap);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return getEmptyBitmap();
        }
    }

    private static Bitmap getEmptyBitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

}
