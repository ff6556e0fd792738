/*
 * Plain holder for one ImageView reference that is fixed at construction; it is not a view holder.
 */
package emmo.diary.app.adapter;

import android.widget.ImageView;

public final class ImageViewWrapper {
    public final ImageView imageView;

    public ImageViewWrapper(ImageView imageView) {
        this.imageView = imageView;
    }
}
