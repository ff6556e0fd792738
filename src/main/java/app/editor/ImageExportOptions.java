/*
 * Mutable holder of image export settings: size, Bitmap compression format and quality, and source
 * and target as a file path or a Uri.
 */
package app.editor;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageExportOptions {
    public int width;
    public int height;
    public Bitmap.CompressFormat format;
    public int quality;
    public String sourcePath;
    public String targetPath;
    public Uri sourceUri;
    public Uri targetUri;
}
