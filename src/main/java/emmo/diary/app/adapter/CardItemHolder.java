/*
 * View holder that keeps direct references to a card's root frame, icon, title text and inner
 * linear container, so binding code can reach each view without a lookup.
 */
package emmo.diary.app.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CardItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView icon;
    public final FrameLayout root;
    public final TextView title;

    /**
     * The frame becomes the item view, and the other three views are stored as given; note that
     * the parameters come in a different order than the fields.
     */
    public CardItemHolder(FrameLayout layout, ImageView imageView, TextView textView, LinearLayout linearLayout) {
        super(layout);
        this.root = layout;
        this.icon = imageView;
        this.title = textView;
        this.container = linearLayout;
    }
}
