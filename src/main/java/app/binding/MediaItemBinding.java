/*
 * Gives typed access to a media_item: three image views, an inner frame, a row layout, title and
 * subtitle texts and a divider, under a FrameLayout root. inflate creates the layout and delegates
 * to bind, which requires all eight children by ID in a fixed order and throws naming the first
 * missing one, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;

import androidx.viewbinding.ViewBinding;

public final class MediaItemBinding implements ViewBinding {
    public final ImageView image1;

    public final ImageView image2;

    public final ImageView image3;

    public final LinearLayout row;

    public final TextView title;

    /**
     * The inner item_frame, a different view from root.
     */
    public final FrameLayout frame;

    public final FrameLayout root;

    public final View divider;

    public final TextView subtitle;

    public MediaItemBinding(FrameLayout root, ImageView image1, ImageView image2, ImageView image3,
                             FrameLayout frame, LinearLayout row, TextView title,
                             TextView subtitle, View divider) {
        this.root = root;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.frame = frame;
        this.row = row;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    /**
     * Checks run image1, image2, image3, item_frame, row_layout, title, subtitle, divider. For
     * example, with image3 absent, id holds R.id.image3 at the throw and the message names that
     * resource. Nothing is constructed until all eight are found.
     */
    public static MediaItemBinding bind(View root) {
        int id;

        id = R.id.image1;
        ImageView image1 = ViewFinder.findChildView(root, id);
        if (image1 != null) {
            id = R.id.image2;
            ImageView image2 = ViewFinder.findChildView(root, id);
            if (image2 != null) {
                id = R.id.image3;
                ImageView image3 = ViewFinder.findChildView(root, id);
                if (image3 != null) {
                    id = R.id.item_frame;
                    FrameLayout frame = ViewFinder.findChildView(root, id);
                    if (frame != null) {
                        id = R.id.row_layout;
                        LinearLayout row = ViewFinder.findChildView(root, id);
                        if (row != null) {
                            id = R.id.title;
                            TextView title = ViewFinder.findChildView(root, id);
                            if (title != null) {
                                id = R.id.subtitle;
                                TextView subtitle = ViewFinder.findChildView(root, id);
                                if (subtitle != null) {
                                    id = R.id.divider;
                                    View divider = ViewFinder.findChildView(root, id);
                                    if (divider != null) {
                                        return new MediaItemBinding((FrameLayout) root, image1, image2, image3, frame, row, title, subtitle, divider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Same as inflating with no parent and no attach.
     */
    public static MediaItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     * The root is attached after inflation but before bind runs, so if bind throws, the root has
     * already been added to parent.
     */
    public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
