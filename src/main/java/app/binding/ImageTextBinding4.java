/*
 * Binds a layout rooted at a FrameLayout with one ImageView and two EmmoTextView children. bind
 * checks them in order, throws a NullPointerException naming the first missing ID, and casts the
 * root only after all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ImageTextBinding4 implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Fields are declared in a different order from the constructor's parameters: responseIcon is
     * filled from the first argument, primary from the second and secondary from the third.
     */
    public final EmmoTextView primary;
    public final ImageView responseIcon;
    public final EmmoTextView secondary;

    /**
     * bind passes the image_view_view_9 ImageView first, then the second_text_view and text_three
     * EmmoTextViews. The two text views share a type, so swapping them would still compile.
     */
    public ImageTextBinding4(FrameLayout frameLayout, ImageView imageView, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootView = frameLayout;
        this.responseIcon = imageView;
        this.primary = emmoTextView;
        this.secondary = emmoTextView2;
    }

    public static ImageTextBinding4 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ImageTextBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.image_text4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ImageTextBinding4 bind(View view) {
        // missingId names the lookup about to run, so the throw reports the first child that came
        // back null.
        int missingId = R.id.image_view_view_9;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.image_view_view_9);
        if (imageView != null) {
            missingId = R.id.second_text_view;
            EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.second_text_view);
            if (emmoTextView != null) {
                missingId = R.id.text_three;
                EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_three);
                if (emmoTextView2 != null) {
                    return new ImageTextBinding4((FrameLayout) view, imageView, emmoTextView, emmoTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
