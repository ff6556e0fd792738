/*
 * Gives typed, final references to the views of the action_item layout, so callers reach them
 * without repeated lookups. The three-argument inflate builds the layout detached, adds it to a
 * parent when asked, and hands the new root to bind; the one-argument inflate delegates with no
 * parent. bind looks up sixteen child IDs in a fixed order and keeps thirteen of them plus the
 * root. It throws as soon as one lookup returns null, so all thirteen kept children are non-null
 * in a binding that bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import emmo.diary.app.view.theme.ThemeLinearLayout;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/**
 * Declares the root as ThemeLinearLayout, so bind needs a root of that type or its cast fails with
 * ClassCastException.
 */
public final class ActionItemBinding implements ViewBinding {
        /**
         * The root view given to bind; getRoot returns it.
         */
        public final ThemeLinearLayout layoutRoot;
        /**
         * Filled from the view with ID button.
         */
        public final AppCompatButton actionButton;
        /**
         * Filled from the view with ID iv_pro.
         */
        public final ImageView icon1;
        /**
         * Filled from the view with ID iv_new.
         */
        public final ImageView icon2;
        /**
         * Filled from the view with ID iv_play_line1.
         */
        public final ImageView icon3;
        /**
         * Filled from the view with ID iv_play_button.
         */
        public final ImageView icon4;
        /**
         * Filled from the view with ID iv_play_line2.
         */
        public final ImageView icon5;
        /**
         * Filled from the view with ID iv_type_icon1.
         */
        public final ImageView icon6;
        /**
         * Filled from the view with ID iv_type_icon2.
         */
        public final ImageView icon7;
        /**
         * Filled from the view with ID ll_text.
         */
        public final LinearLayout contentLayout;
        /**
         * Filled from the view with ID tv_title1.
         */
        public final TextView text1;
        /**
         * Filled from the view with ID tv_title2.
         */
        public final TextView text2;
        /**
         * Filled from the view with ID tv_end_title1.
         */
        public final TextView text3;
        /**
         * Filled from the view with ID tv_description1.
         */
        public final TextView text4;

        /**
         * Stores each argument unchanged and does no null checks; bind calls it only after all
         * thirteen child lookups came back non-null.
         */
        public ActionItemBinding(ThemeLinearLayout layoutRoot, AppCompatButton actionButton, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7, LinearLayout contentLayout, TextView text1, TextView text2, TextView text3, TextView text4) {
                this.layoutRoot = layoutRoot;
                this.actionButton = actionButton;
                this.icon1 = icon1;
                this.icon2 = icon2;
                this.icon3 = icon3;
                this.icon4 = icon4;
                this.icon5 = icon5;
                this.icon6 = icon6;
                this.icon7 = icon7;
                this.contentLayout = contentLayout;
                this.text1 = text1;
                this.text2 = text2;
                this.text3 = text3;
                this.text4 = text4;
        }

        /**
         * Builds the binding from a root that is already inflated. Each lookup is nested inside
         * the previous one's null check, so the walk stops at the first missing view and control
         * falls through every closing brace to the throw. i always holds the ID being looked up at
         * that moment. Example: if button and iv_pro are found but image_view_view is not, i was
         * last set to image_view_view and the message names that ID. A found child of the wrong
         * class fails at its cast with ClassCastException instead.
         */
        public static ActionItemBinding bind(View view) {
                // Set before the first lookup so that a missing button is reported under its own
                // ID.
                int i = R.id.button;
                AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildView(view, R.id.button);
                if (appCompatButton != null) {
                        i = R.id.iv_pro;
                        ImageView imageView = (ImageView) ViewFinder.findChildView(view, R.id.iv_pro);
                        if (imageView != null) {
                                i = R.id.image_view_view;
                                // The view with ID image_view_view only has to be present; its
                                // reference is not kept.
                                if (((ImageView) ViewFinder.findChildView(view, R.id.image_view_view)) != null) {
                                        i = R.id.iv_new;
                                        ImageView imageView2 = (ImageView) ViewFinder.findChildView(view, R.id.iv_new);
                                        if (imageView2 != null) {
                                                i = R.id.iv_play_line1;
                                                ImageView imageView3 = (ImageView) ViewFinder.findChildView(view, R.id.iv_play_line1);
                                                if (imageView3 != null) {
                                                        i = R.id.iv_play_button;
                                                        ImageView imageView4 = (ImageView) ViewFinder.findChildView(view, R.id.iv_play_button);
                                                        if (imageView4 != null) {
                                                                i = R.id.iv_play_line2;
                                                                ImageView imageView5 = (ImageView) ViewFinder.findChildView(view, R.id.iv_play_line2);
                                                                if (imageView5 != null) {
                                                                        i = R.id.iv_type_icon1;
                                                                        ImageView imageView6 = (ImageView) ViewFinder.findChildView(view, R.id.iv_type_icon1);
                                                                        if (imageView6 != null) {
                                                                                i = R.id.iv_type_icon2;
                                                                                ImageView imageView7 = (ImageView) ViewFinder.findChildView(view, R.id.iv_type_icon2);
                                                                                if (imageView7 != null) {
                                                                                        // The root cast comes after eight successful
                                                                                        // lookups. A root of the wrong type is therefore
                                                                                        // reported, as ClassCastException, only once those
                                                                                        // children are found, while a missing earlier child
                                                                                        // still gives the NullPointerException below.
                                                                                        ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) view;
                                                                                        i = R.id.ll_text;
                                                                                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.ll_text);
                                                                                        if (linearLayout != null) {
                                                                                                i = R.id.theme_linear_layout_view;
                                                                                                // The view with ID theme_linear_layout_view is
                                                                                                // checked for presence only.
                                                                                                if (((ThemeLinearLayout) ViewFinder.findChildView(view, R.id.theme_linear_layout_view)) != null) {
                                                                                                        i = R.id.tv_title1;
                                                                                                        TextView textView = (TextView) ViewFinder.findChildView(view, R.id.tv_title1);
                                                                                                        if (textView != null) {
                                                                                                                i = R.id.tv_title2;
                                                                                                                TextView textView2 = (TextView) ViewFinder.findChildView(view, R.id.tv_title2);
                                                                                                                if (textView2 != null) {
                                                                                                                        i = R.id.tv_end_title1;
                                                                                                                        TextView textView3 = (TextView) ViewFinder.findChildView(view, R.id.tv_end_title1);
                                                                                                                        if (textView3 != null) {
                                                                                                                                i = R.id.text_view_view;
                                                                                                                                // The view with ID text_view_view is checked for
                                                                                                                                // presence only; tv_description1 is the last
                                                                                                                                // required ID.
                                                                                                                                if (((TextView) ViewFinder.findChildView(view, R.id.text_view_view)) != null) {
                                                                                                                                        i = R.id.tv_description1;
                                                                                                                                        TextView textView4 = (TextView) ViewFinder.findChildView(view, R.id.tv_description1);
                                                                                                                                        if (textView4 != null) {
                                                                                                                                                // Argument order is the field mapping. The seven
                                                                                                                                                // ImageViews fill icon1, icon2, icon3,
                                                                                                                                                // icon4, icon5, icon6 and
                                                                                                                                                // icon7, and the four TextViews fill text1,
                                                                                                                                                // text2, text3 and text4.
                                                                                                                                                // Same-typed arguments can be swapped without a
                                                                                                                                                // compile error.
                                                                                                                                                return new ActionItemBinding(themeLinearLayout, appCompatButton, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, linearLayout, textView, textView2, textView3, textView4);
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
                                }
                        }
                }
                // Reached only when a lookup returned null, because the one success path returns.
                // getResourceName turns the numeric ID in i into its full resource name for the
                // message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        /**
         * Passes no parent and false, so the root is neither attached nor given layout params from
         * a parent.
         */
        public static ActionItemBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                // Returns the same view that bind received, typed as ThemeLinearLayout.
                return this.layoutRoot;
        }

        /**
         * viewGroup must be non-null when attachToParent is true, since addView is called on it.
         */
        public static ActionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot is false whatever attachToParent says, so inflate returns the
                // layout's own root rather than viewGroup, and that root is the view bind must
                // receive.
                View inflate = layoutInflater.inflate(R.layout.action_item, viewGroup, false);
                if (attachToParent) {
                        // The freshly inflated view has no parent yet, so addView does not throw
                        // the IllegalStateException raised for a view that already has one.
                        viewGroup.addView(inflate);
                }
                // bind runs after addView, so if a required child is missing, the view is already
                // inside viewGroup when the exception is thrown.
                return bind(inflate);
        }
}
