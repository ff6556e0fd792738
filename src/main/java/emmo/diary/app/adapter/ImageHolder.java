/*
 * View holder for one ImageView, with mutable slots for a loaded Bitmap and a coroutine Job; both
 * slots start out null.
 */
package emmo.diary.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public Bitmap bitmap;
    public final ImageView imageView;
    public kotlinx.coroutines.Job imageLoader;

    public ImageHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
