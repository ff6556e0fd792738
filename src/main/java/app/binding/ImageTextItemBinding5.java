/*
 * Binds the image_text_item5 layout. The root is a FrameLayout holding an image, a LinearLayout
 * content area and two text views. inflate creates the tree and always passes it to bind. bind
 * requires all four children and keeps each in a final field next to the root, which getRoot
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ImageTextItemBinding5 implements ViewBinding {

    public final FrameLayout rootFrame;
    public final ImageView iconImage;

    public final LinearLayout contentLayout;


    public final EmmoTextView titleText;


    public final EmmoTextView subtitleText;


    public ImageTextItemBinding5(FrameLayout frameLayout, ImageView imageView, LinearLayout linearLayout, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootFrame = frameLayout;
        this.iconImage = imageView;
        this.contentLayout = linearLayout;
        this.titleText = emmoTextView;
        this.subtitleText = emmoTextView2;
    }

    /**
     * Checks image_view_view_9, content_layout_4, text_three and subtitle_text in that order, and
     * reports the first one missing by resource name. text_three is stored as titleText. The root
     * cast to FrameLayout runs only after all four are found, so a wrongly typed root gives
     * ClassCastException.
     */
    public static ImageTextItemBinding5 bind(View view) {
        int i;
        ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_view_view_9);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.content_layout_4);
            if (linearLayout != null) {
                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.text_three);
                if (emmoTextView != null) {
                    EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.subtitle_text);
                    if (emmoTextView2 != null) {
                        return new ImageTextItemBinding5((FrameLayout) view, imageView, linearLayout, emmoTextView, emmoTextView2);
                    }
                    i = R.id.subtitle_text;
                } else {
                    i = R.id.text_three;
                }
            } else {
                i = R.id.content_layout_4;
            }
        } else {
            i = R.id.image_view_view_9;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Supplies no parent, so the root has no parent layout params and stays detached.
     */
    public static ImageTextItemBinding5 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * With attachToParent true and a null parent, addView throws.
     */
    public static ImageTextItemBinding5 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.image_text_item5, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
