/*
 * View holder whose item view is a single ImageView, with a mutable Glide RequestManager slot that
 * starts out null.
 */
package emmo.diary.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public final class GlideHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView imageView;
    public RequestManager requestManager;

    public GlideHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
