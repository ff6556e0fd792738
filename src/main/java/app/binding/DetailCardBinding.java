package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * Binds thirteen views, all non-null after bind. One more TextView is required by bind but has no
 * field.
 */
public final class DetailCardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout badgeLayout;
    public final ImageView imageFour;
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final TextView subtitleText;
    public final TextView textFive;
    public final TextView textFour;
    public final TextView textOne;
    public final TextView textThree;
    public final TextView textTwo;
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order: titleText, subtitleText, the four images,
     * badgeLayout, then textOne to textFive. With this many same-typed arguments, a swap compiles
     * and silently binds the wrong view.
     */
    public DetailCardBinding(LinearLayout linearLayout, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, FrameLayout frameLayout, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.imageFour = imageView4;
        this.badgeLayout = frameLayout;
        this.textOne = textView3;
        this.textTwo = textView4;
        this.textThree = textView5;
        this.textFour = textView6;
        this.textFive = textView7;
    }

    /**
     * missingId always holds the id about to be looked up, so the exception names the first view
     * found missing in this order.
     */
    public static DetailCardBinding bind(View view) {
        int missingId = 2131362010;
        TextView textView = (TextView) ViewFinder.findView(view, 2131362010);
        if (textView != null) {
            missingId = 2131362016;
            TextView textView2 = (TextView) ViewFinder.findView(view, 2131362016);
            if (textView2 != null) {
                missingId = 2131362049;
                ImageView imageView = (ImageView) ViewFinder.findView(view, 2131362049);
                if (imageView != null) {
                    missingId = 2131362058;
                    ImageView imageView2 = (ImageView) ViewFinder.findView(view, 2131362058);
                    if (imageView2 != null) {
                        missingId = 2131362966;
                        ImageView imageView3 = (ImageView) ViewFinder.findView(view, 2131362966);
                        if (imageView3 != null) {
                            missingId = 2131362971;
                            ImageView imageView4 = (ImageView) ViewFinder.findView(view, 2131362971);
                            if (imageView4 != null) {
                                missingId = 2131363912;
                                FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, 2131363912);
                                if (frameLayout != null) {
                                    missingId = 2131363979;
                                    TextView textView3 = (TextView) ViewFinder.findView(view, 2131363979);
                                    if (textView3 != null) {
                                        missingId = 2131364054;
                                        TextView textView4 = (TextView) ViewFinder.findView(view, 2131364054);
                                        if (textView4 != null) {
                                            missingId = 2131364067;
                                            TextView textView5 = (TextView) ViewFinder.findView(view, 2131364067);
                                            if (textView5 != null) {
                                                missingId = 2131364095;
                                                TextView textView6 = (TextView) ViewFinder.findView(view, 2131364095);
                                                if (textView6 != null) {
                                                    missingId = 2131364152;
                                                    // Must exist but is dropped. textFive comes from the
                                                    // lookup after this one, so textFour and textFive
                                                    // are not taken from adjacent lookups.
                                                    if (((TextView) ViewFinder.findView(view, 2131364152)) != null) {
                                                        missingId = 2131364153;
                                                        TextView textView7 = (TextView) ViewFinder.findView(view, 2131364153);
                                                        if (textView7 != null) {
                                                            return new DetailCardBinding((LinearLayout) view, textView, textView2, imageView, imageView2, imageView3, imageView4, frameLayout, textView3, textView4, textView5, textView6, textView7);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. An id unknown to the resources makes getResourceName
        // throw instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static DetailCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params only. addView needs a non-null parent when attachToParent
     * is true.
     */
    public static DetailCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558905, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
