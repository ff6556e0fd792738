/*
 * Binds a row layout rooted at a LinearLayout and exposes three ImageView children. bind checks
 * four children in order and throws a NullPointerException naming the first one missing. The
 * fourth child, a LinearLayout, is required but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ImageRowBinding4 implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Filled from image_start_2. btnCancel comes from forward_button and btnClose from
     * next_button, matched by constructor position only.
     */
    public final ImageView btnCopy;
    public final ImageView btnCancel;
    public final ImageView btnClose;

    public ImageRowBinding4(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.rootView = linearLayout;
        this.btnCopy = imageView;
        this.btnCancel = imageView2;
        this.btnClose = imageView3;
    }

    public static ImageRowBinding4 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ImageRowBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.image_row4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ImageRowBinding4 bind(View view) {
        int missingId = R.id.image_start_2;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.image_start_2);
        if (imageView != null) {
            missingId = R.id.forward_button;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.forward_button);
            if (imageView2 != null) {
                missingId = R.id.next_button;
                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, R.id.next_button);
                if (imageView3 != null) {
                    // The root is cast before the last lookup, so a root that is not a
                    // LinearLayout throws ClassCastException whether or not linear_layout_view_26
                    // is present.
                    LinearLayout linearLayout = (LinearLayout) view;
                    if (((LinearLayout) ViewFinder.findChildViewById(view, R.id.linear_layout_view_26)) != null) {
                        return new ImageRowBinding4(linearLayout, imageView, imageView2, imageView3);
                    }
                    // Unlike the earlier steps, missingId is updated after the failed check rather
                    // than before it, which leads to the same reported ID.
                    missingId = R.id.linear_layout_view_26;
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
