package app.draw;

import android.widget.ImageView;

import androidx.recyclerview.widget.G0_2;

/**
 * Holder whose item root view is also the ImageView it exposes.
 */
public final class ImageViewHolder extends G0_2 {
    public final ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
