/*
 * Binds the image_text_item_2 layout, whose root must be a FrameLayout. It checks five children in
 * order: two images, an indicator layout and two text views. bind throws on the first missing id.
 * Otherwise it stores the root, both images and both text views, while llIndicator is only
 * checked. inflate creates the layout and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ImageTextItemBinding2 implements ViewBinding {
    public final FrameLayout root;
    /**
     * ivCover holds the view with id imageView, and ivBadge holds the view with id icon.
     */
    public final ImageView ivCover, ivBadge;

    /**
     * tvBadge holds tvItemDate and tvName holds tvText.
     */
    public final EmmoTextView tvBadge, tvName;

    public ImageTextItemBinding2(FrameLayout frameLayout, ImageView imageView,
                                 ImageView icon, EmmoTextView tvBadge,
                                 EmmoTextView tvName) {
        this.root = frameLayout;
        this.ivCover = imageView;
        this.ivBadge = icon;
        this.tvBadge = tvBadge;
        this.tvName = tvName;
    }

    public static ImageTextItemBinding2 bind(View view) {
        int id = R.id.imageView;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.llIndicator;
                // This is checked only for presence and is not passed to the constructor, so
                // callers reach it through the root.
                LinearLayout indicatorLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (indicatorLayout != null) {
                    id = R.id.tvItemDate;
                    EmmoTextView tvDate = (EmmoTextView) ViewFinder.findChildViewById(view, id);
                    if (tvDate != null) {
                        id = R.id.tvText;
                        EmmoTextView textView = (EmmoTextView) ViewFinder.findChildViewById(view, id);
                        if (textView != null) {
                            // A root that is not a FrameLayout fails this cast with
                            // ClassCastException after all five checks pass.
                            return new ImageTextItemBinding2((FrameLayout) view, imageView, icon, tvDate, textView);
                        }
                    }
                }
            }
        }
        // id still holds the failing view. For example, with imageView found and icon absent, the
        // message names icon and the later three ids are not checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageTextItemBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ImageTextItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup container
            , boolean attachToParent) {
        // The container supplies layout parameters only, and it must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.image_text_item_2, container, false);
        if (attachToParent)
            container.addView(inflate);
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
