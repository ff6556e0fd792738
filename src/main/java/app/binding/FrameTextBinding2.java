/*
 * Binds the frame_text2 layout: a FrameLayout root around a ConstraintLayout that holds two images
 * and two text views. inflate builds the tree and delegates to bind. bind resolves the five
 * children by ID and either returns a binding or throws naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class FrameTextBinding2 implements ViewBinding {
    public final ImageView badgeImage;

    public final TextView captionText;

    public final ConstraintLayout contentLayout;

    public final ImageView imageView;

    public final FrameLayout rootView;

    public final TextView textView;

    /**
     * Image and text parameters are paired by position. The first ImageView becomes imageView and
     * the second badgeImage; the first TextView becomes textView and the second captionText.
     */
    public FrameTextBinding2(FrameLayout frameLayout, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = frameLayout;
        this.contentLayout = constraintLayout;
        this.imageView = imageView;
        this.badgeImage = imageView2;
        this.textView = textView;
        this.captionText = textView2;
    }

    public static FrameTextBinding2 bind(View view) {
        // Lookups run content, image, badge, text, caption. i trails them, so a layout without
        // caption_text fails with that name even though the other four were found.
        int i = R.id.content_layout_3;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, R.id.content_layout_3);
        if (constraintLayout != null) {
            i = R.id.image_view_4;
            ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_view_4);
            if (imageView != null) {
                i = R.id.badge_image;
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.badge_image);
                if (imageView2 != null) {
                    i = R.id.text_view_3;
                    TextView textView = (TextView) ViewFinder.findView(view, R.id.text_view_3);
                    if (textView != null) {
                        i = R.id.caption_text;
                        TextView textView2 = (TextView) ViewFinder.findView(view, R.id.caption_text);
                        if (textView2 != null) {
                            // The root is cast without a check, so a layout whose top element is
                            // not a FrameLayout fails here with ClassCastException.
                            return new FrameTextBinding2((FrameLayout) view, constraintLayout, imageView, imageView2, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FrameTextBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FrameTextBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the frame itself, which bind needs for the
        // cast above.
        View inflate = layoutInflater.inflate(R.layout.frame_text2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
