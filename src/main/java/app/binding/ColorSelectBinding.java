/*
 * Binds the color_select layout, whose root must be a LinearLayout, to eight children kept as
 * final fields. The three-argument inflate builds the layout detached, adds it to viewGroup when
 * asked, and passes the root to bind. bind looks the IDs up in a fixed order and throws
 * NullPointerException naming the first one that is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.view.ColorSelectRecyclerView;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ColorSelectBinding implements ViewBinding {
        public final LinearLayout layout;
        /**
         * Filled from the view with ID ib_back.
         */
        public final ImageButton backButton;
        public final EmmoTextView titleText;
        /**
         * Filled from the view with ID color_select_recycler.
         */
        public final ColorSelectRecyclerView colorSelectList;
        public final EmmoTextView descriptionText;
        public final EmmoLoadingView loadingView;
        /**
         * Filled from the view with ID rv_color_list, a plain RecyclerView, unlike
         * colorSelectList.
         */
        public final RecyclerView listView;
        /**
         * Filled from the view with ID text_view_view_10.
         */
        public final EmmoTextView footerText;
        /**
         * Filled from the view with ID tv_color_count.
         */
        public final EmmoTextView countText;

        /**
         * Stores the arguments as given with no null checks; bind calls it only once all eight
         * children were found.
         */
        public ColorSelectBinding(LinearLayout layout, ImageButton backButton, EmmoTextView titleText, ColorSelectRecyclerView colorSelectList, EmmoTextView descriptionText, EmmoLoadingView loadingView, RecyclerView listView, EmmoTextView footerText, EmmoTextView countText) {
                this.layout = layout;
                this.backButton = backButton;
                this.titleText = titleText;
                this.colorSelectList = colorSelectList;
                this.descriptionText = descriptionText;
                this.loadingView = loadingView;
                this.listView = listView;
                this.footerText = footerText;
                this.countText = countText;
        }

        /**
         * Each lookup sits inside the previous one's null check, and i is updated just before each
         * lookup, so the throw below names the first ID that came back null. Example: if ib_back,
         * tv_title and color_select_recycler are found but tv_description is missing, i ends as
         * tv_description. A found child of the wrong class fails at its cast with
         * ClassCastException instead.
         */
        public static ColorSelectBinding bind(View view) {
                // Seeded with the first ID so that a missing back button is reported under
                // ib_back.
                int i = R.id.ib_back;
                ImageButton imageButton = (ImageButton) ViewFinder.findChildView(view, R.id.ib_back);
                if (imageButton != null) {
                        i = R.id.tv_title;
                        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildView(view, R.id.tv_title);
                        if (emmoTextView != null) {
                                i = R.id.color_select_recycler;
                                ColorSelectRecyclerView colorSelectRecyclerView = (ColorSelectRecyclerView) ViewFinder.findChildView(view, R.id.color_select_recycler);
                                if (colorSelectRecyclerView != null) {
                                        i = R.id.tv_description;
                                        EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findChildView(view, R.id.tv_description);
                                        if (emmoTextView2 != null) {
                                                i = R.id.emmo_loading;
                                                EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findChildView(view, R.id.emmo_loading);
                                                if (emmoLoadingView != null) {
                                                        i = R.id.rv_color_list;
                                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.rv_color_list);
                                                        if (recyclerView != null) {
                                                                i = R.id.text_view_view_10;
                                                                EmmoTextView emmoTextView3 = (EmmoTextView) ViewFinder.findChildView(view, R.id.text_view_view_10);
                                                                if (emmoTextView3 != null) {
                                                                        i = R.id.tv_color_count;
                                                                        EmmoTextView emmoTextView4 = (EmmoTextView) ViewFinder.findChildView(view, R.id.tv_color_count);
                                                                        // The root is cast only in the return below, so a
                                                                        // root that is not a LinearLayout is reported as
                                                                        // ClassCastException after all eight children were
                                                                        // found.
                                                                        if (emmoTextView4 != null) {
                                                                                // Arguments are matched by position. titleText,
                                                                                // descriptionText, footerText and countText share
                                                                                // the EmmoTextView type, so reordering them compiles
                                                                                // but binds the wrong views.
                                                                                return new ColorSelectBinding((LinearLayout) view, imageButton, emmoTextView, colorSelectRecyclerView, emmoTextView2, emmoLoadingView, recyclerView, emmoTextView3, emmoTextView4);
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
                // Reached only when some lookup returned null; getResourceName turns the ID into
                // its full resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        /**
         * Delegates with no parent and false, so the root is not attached and gets no layout
         * params from a parent.
         */
        public static ColorSelectBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                // Returns the LinearLayout that bind received as its root.
                return this.layout;
        }

        /**
         * viewGroup only supplies layout params because attachToRoot is false. With attachToParent true it must
         * not be null, or addView throws NullPointerException.
         */
        public static ColorSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot is always false, so inflate returns the layout's own root, and that
                // root is the view bind expects.
                View inflate = layoutInflater.inflate(R.layout.color_select, viewGroup, false);
                if (attachToParent) {
                        // The inflated view has no parent yet, so this addView does not hit the
                        // IllegalStateException for views that already have one.
                        viewGroup.addView(inflate);
                }
                // bind runs after attachment, so a missing child throws with the view already
                // added to viewGroup.
                return bind(inflate);
        }
}
