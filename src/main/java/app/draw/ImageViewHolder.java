/*
 * RecyclerView holder whose item view is a single ImageView, kept in a field so binding needs no
 * view lookup.
 */
package app.draw;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
