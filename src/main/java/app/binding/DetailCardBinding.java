/*
 * Holds typed references to the views of the detail_card layout, so callers reach them without
 * repeated lookups. The inflate overloads build the layout, optionally attach it to a parent, and
 * pass it to bind. bind looks up each required child in a fixed order and either builds the holder
 * or throws, naming the first id it could not find. getRoot returns the LinearLayout at the top of
 * the hierarchy, and every field is final, so an instance keeps the same views for its lifetime.
 */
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
import emmo.diary.app.R;

public final class DetailCardBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy. bind casts the given view to LinearLayout, so a layout with
     * another root type fails with ClassCastException rather than the missing-view message.
     */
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
     * Parameter order differs from field order: title and subtitle text come first, then the four
     * images, the badge frame and the five numbered texts. bind passes its locals in exactly this
     * order, so reordering either side silently swaps views of the same type.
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

    public static DetailCardBinding bind(View view) {
        // missingId is updated before every lookup, so when the chain breaks it holds the id of
        // the first view that came back null. For example, if title_text_2 is found but label_4 is
        // not, the exception names label_4 and no later ids are tried.
        int missingId = R.id.title_text_2;
        TextView textView = (TextView) ViewFinder.findView(view, R.id.title_text_2);
        if (textView != null) {
            missingId = R.id.label_4;
            TextView textView2 = (TextView) ViewFinder.findView(view, R.id.label_4);
            if (textView2 != null) {
                missingId = R.id.image_one_2;
                ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_one_2);
                if (imageView != null) {
                    missingId = R.id.image_two;
                    ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.image_two);
                    if (imageView2 != null) {
                        missingId = R.id.image_three;
                        ImageView imageView3 = (ImageView) ViewFinder.findView(view, R.id.image_three);
                        if (imageView3 != null) {
                            missingId = R.id.image_four;
                            ImageView imageView4 = (ImageView) ViewFinder.findView(view, R.id.image_four);
                            if (imageView4 != null) {
                                missingId = R.id.badge_layout;
                                FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, R.id.badge_layout);
                                if (frameLayout != null) {
                                    missingId = R.id.text_one;
                                    TextView textView3 = (TextView) ViewFinder.findView(view, R.id.text_one);
                                    if (textView3 != null) {
                                        missingId = R.id.text_two;
                                        TextView textView4 = (TextView) ViewFinder.findView(view, R.id.text_two);
                                        if (textView4 != null) {
                                            missingId = R.id.text_three;
                                            TextView textView5 = (TextView) ViewFinder.findView(view, R.id.text_three);
                                            if (textView5 != null) {
                                                missingId = R.id.text_four;
                                                TextView textView6 = (TextView) ViewFinder.findView(view, R.id.text_four);
                                                if (textView6 != null) {
                                                    // The view under text_view_view must exist, but it
                                                    // is only null-checked and not kept, so the holder
                                                    // has no field for it.
                                                    missingId = R.id.text_view_view;
                                                    if (((TextView) ViewFinder.findView(view, R.id.text_view_view)) != null) {
                                                        missingId = R.id.text_five;
                                                        TextView textView7 = (TextView) ViewFinder.findView(view, R.id.text_five);
                                                        if (textView7 != null) {
                                                            // Twelve found children plus the root go into the
                                                            // constructor; the TextView under label_4 becomes
                                                            // subtitleText and the one under title_text_2
                                                            // becomes titleText.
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
        // Reached only when some lookup returned null; getResourceName turns the stored int id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Convenience form with no parent and attachToParent false, so the result is detached and the
     * addView branch is never taken.
     */
    public static DetailCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static DetailCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater always gets false for attaching, so the parent only supplies layout
        // parameters. Attaching, when asked for, is done by the explicit addView, and a true flag
        // with a null parent makes addView throw NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.detail_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the freshly inflated view whether or not it was attached, so a missing id
        // fails here as well.
        return bind(inflate);
    }
}
