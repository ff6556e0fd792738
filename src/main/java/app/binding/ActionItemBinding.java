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

/**
 * Binding for a ThemeLinearLayout root with thirteen stored children. Three more IDs are required,
 * but their views are not stored.
 */
public final class ActionItemBinding implements ViewBinding {
        public final ThemeLinearLayout layoutRoot;
        public final AppCompatButton actionButton;
        public final ImageView icon1;
        public final ImageView icon2;
        public final ImageView icon3;
        public final ImageView icon4;
        public final ImageView icon5;
        public final ImageView icon6;
        public final ImageView icon7;
        public final LinearLayout contentLayout;
        public final TextView text1;
        public final TextView text2;
        public final TextView text3;
        public final TextView text4;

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
         * Sixteen lookups run in a fixed chain. Any null stops the chain, and i then names that ID
         * in the exception.
         */
        public static ActionItemBinding bind(View view) {
                int i = 2131362041;
                AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildView(view, 2131362041);
                if (appCompatButton != null) {
                        i = 2131362912;
                        ImageView imageView = (ImageView) ViewFinder.findChildView(view, 2131362912);
                        if (imageView != null) {
                                i = 2131362916;
                                // Presence check only. This ImageView has no field, but bind still
                                // throws if it is missing.
                                if (((ImageView) ViewFinder.findChildView(view, 2131362916)) != null) {
                                        i = 2131362977;
                                        ImageView imageView2 = (ImageView) ViewFinder.findChildView(view, 2131362977);
                                        if (imageView2 != null) {
                                                i = 2131362978;
                                                ImageView imageView3 = (ImageView) ViewFinder.findChildView(view, 2131362978);
                                                if (imageView3 != null) {
                                                        i = 2131362979;
                                                        ImageView imageView4 = (ImageView) ViewFinder.findChildView(view, 2131362979);
                                                        if (imageView4 != null) {
                                                                i = 2131362980;
                                                                ImageView imageView5 = (ImageView) ViewFinder.findChildView(view, 2131362980);
                                                                if (imageView5 != null) {
                                                                        i = 2131362981;
                                                                        ImageView imageView6 = (ImageView) ViewFinder.findChildView(view, 2131362981);
                                                                        if (imageView6 != null) {
                                                                                i = 2131362982;
                                                                                ImageView imageView7 = (ImageView) ViewFinder.findChildView(view, 2131362982);
                                                                                if (imageView7 != null) {
                                                                                        // The root cast sits partway through the chain. A
                                                                                        // wrong root type throws ClassCastException only
                                                                                        // after the seven image views are found, and before
                                                                                        // the remaining lookups run.
                                                                                        ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) view;
                                                                                        i = 2131363125;
                                                                                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(view, 2131363125);
                                                                                        if (linearLayout != null) {
                                                                                                i = 2131363153;
                                                                                                // A second ThemeLinearLayout, distinct from the
                                                                                                // root, checked only for presence.
                                                                                                if (((ThemeLinearLayout) ViewFinder.findChildView(view, 2131363153)) != null) {
                                                                                                        i = 2131364031;
                                                                                                        TextView textView = (TextView) ViewFinder.findChildView(view, 2131364031);
                                                                                                        if (textView != null) {
                                                                                                                i = 2131364037;
                                                                                                                TextView textView2 = (TextView) ViewFinder.findChildView(view, 2131364037);
                                                                                                                if (textView2 != null) {
                                                                                                                        i = 2131364096;
                                                                                                                        TextView textView3 = (TextView) ViewFinder.findChildView(view, 2131364096);
                                                                                                                        if (textView3 != null) {
                                                                                                                                i = 2131364152;
                                                                                                                                // Presence check only. This TextView has no field.
                                                                                                                                if (((TextView) ViewFinder.findChildView(view, 2131364152)) != null) {
                                                                                                                                        i = 2131364160;
                                                                                                                                        TextView textView4 = (TextView) ViewFinder.findChildView(view, 2131364160);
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
                // i holds the first ID whose lookup returned null. That includes the three
                // unstored views.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        public static ActionItemBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.layoutRoot;
        }

        /**
         * viewGroup must be non-null when z is true, since addView is called on it.
         */
        public static ActionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
                View inflate = layoutInflater.inflate(2131558880, viewGroup, false);
                if (z) {
                        viewGroup.addView(inflate);
                }
                return bind(inflate);
        }
}
