/*
 * Gives typed access to the image_text layout: a ConstraintLayout root with one ImageView and two
 * TextViews. inflate builds the tree and passes its root to bind, which fetches the three children
 * by id and throws if any one is missing. The constructor stores the references that getRoot and
 * the public fields expose.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import emmo.diary.app.R;

public final class ImageTextBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final TextView firstText;
    public final TextView secondText;

    public ImageTextBinding(ConstraintLayout constraintLayout, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.imageView = imageView2;
        this.firstText = textView;
        this.secondText = textView2;
    }

    /**
     * Lookup goes image first, then the two texts; i keeps the id last tried, so the message names
     * the first child that is absent.
     */
    public static ImageTextBinding bind(View view) {
        int i = R.id.badge_image;
        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (imageView2 != null) {
            i = R.id.image_text_binding;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.caption_text;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    // The root is cast only after all three children are found, so a missing child
                    // is reported before any wrong root type.
                    return new ImageTextBinding((ConstraintLayout) view, imageView2, textView, textView2);
                }
            }
        }
        // getResourceName converts the failing id in i to its full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ImageTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching; when attachToParent is true the view is added
        // below, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.image_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
