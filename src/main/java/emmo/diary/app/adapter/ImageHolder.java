package emmo.diary.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageHolder extends androidx.recyclerview.widget.G0_2 {
    /**
     * The bitmap and the loader stay null until binding code sets them.
     */
    public Bitmap bitmap;
    public final ImageView imageView;
    public Xa.t0_2 imageLoader;

    public ImageHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
