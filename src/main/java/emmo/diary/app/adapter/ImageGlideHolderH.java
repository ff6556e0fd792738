/*
 * View holder around one ImageView that also carries a mutable Glide RequestManager field, left
 * null until something assigns it.
 */
package emmo.diary.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public final class ImageGlideHolderH extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView imageView;
    public RequestManager requestManager;

    public ImageGlideHolderH(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
