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

/**
 * A FrameLayout root holding a ConstraintLayout, two ImageViews and two TextViews, all required.
 */
public final class FrameTextBinding2 implements ViewBinding {
    public final ImageView badgeImage;

    public final TextView captionText;

    public final ConstraintLayout contentLayout;

    public final ImageView imageView;

    public final FrameLayout rootView;

    public final TextView textView;

    public FrameTextBinding2(FrameLayout frameLayout, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = frameLayout;
        this.contentLayout = constraintLayout;
        this.imageView = imageView;
        this.badgeImage = imageView2;
        this.textView = textView;
        this.captionText = textView2;
    }

    /**
     * Lookups run in ascending ID order and stop at the first null. A non-FrameLayout root fails
     * on the final cast.
     */
    public static FrameTextBinding2 bind(View view) {
        // Set before each lookup so the exception names the first missing child.
        int i = 2131362131;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, 2131362131);
        if (constraintLayout != null) {
            i = 2131362897;
            ImageView imageView = (ImageView) ViewFinder.findView(view, 2131362897);
            if (imageView != null) {
                i = 2131362942;
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, 2131362942);
                if (imageView2 != null) {
                    i = 2131363980;
                    TextView textView = (TextView) ViewFinder.findView(view, 2131363980);
                    if (textView != null) {
                        i = 2131364041;
                        TextView textView2 = (TextView) ViewFinder.findView(view, 2131364041);
                        if (textView2 != null) {
                            // The ImageViews and the TextViews each share a type, so argument
                            // position alone picks imageView versus badgeImage and textView versus
                            // captionText.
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

    public static FrameTextBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind gets the layout root. Attaching with a null parent throws.
        View inflate = layoutInflater.inflate(2131559367, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
