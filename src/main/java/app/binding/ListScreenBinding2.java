/*
 * Binds the list_screen2_2 layout, whose root is cast to GlobalEmmoBackground, to a content frame,
 * an icon, a load-state view, a RecyclerView, a title bar and three texts. inflate builds the
 * layout detached, adds it to viewGroup when asked, and passes the root to bind. bind checks nine
 * IDs in order, keeps eight of them, and throws naming the first one that is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ListScreenBinding2 implements ViewBinding {
        public final GlobalEmmoBackground root;
        /**
         * Filled from the view with ID content_frame.
         */
        public final FrameLayout contentFrame;
        /**
         * Filled from the view with ID list_icon.
         */
        public final ImageView iconImage;
        /**
         * Filled from the view with ID load_state_view.
         */
        public final LoadStateView loadState;
        /**
         * Filled from the view with ID recycler_view_view_2.
         */
        public final RecyclerView recyclerView;
        public final EmmoTitleBar titleBar;
        /**
         * Filled from the view with ID subtitle_3.
         */
        public final TextView subtitleText;
        /**
         * Filled from the view with ID tv_all.
         */
        public final TextView footerText;
        /**
         * Filled from the view with ID tv_favorite.
         */
        public final TextView tvFavorite;

        /**
         * Parameter names differ from the fields they fill: listIcon goes to iconImage, rvList to
         * recyclerView, subtitle to subtitleText and tvAll to footerText. The three TextView
         * parameters share a type, so swapping them compiles but binds the wrong views.
         */
        public ListScreenBinding2(GlobalEmmoBackground root, FrameLayout contentFrame, ImageView listIcon, LoadStateView loadState, RecyclerView rvList, EmmoTitleBar titleBar, TextView subtitle, TextView tvAll, TextView tvFavorite) {
                this.root = root;
                this.contentFrame = contentFrame;
                this.iconImage = listIcon;
                this.loadState = loadState;
                this.recyclerView = rvList;
                this.titleBar = titleBar;
                this.subtitleText = subtitle;
                this.footerText = tvAll;
                this.tvFavorite = tvFavorite;
        }

        /**
         * i follows the ID under lookup, so the throw names the first null result. Example: if
         * app_bar_layout_view, content_frame and list_icon are found but load_state_view is not,
         * the message names load_state_view.
         */
        public static ListScreenBinding2 bind(View view) {
                int i = R.id.app_bar_layout_view;
                // The AppBarLayout only has to exist; its reference is not kept.
                if (((AppBarLayout) ViewFinder.findChildView(view, R.id.app_bar_layout_view)) != null) {
                        i = R.id.content_frame;
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(view, R.id.content_frame);
                        if (frameLayout != null) {
                                i = R.id.list_icon;
                                ImageView imageView = (ImageView) ViewFinder.findChildView(view, R.id.list_icon);
                                if (imageView != null) {
                                        i = R.id.load_state_view;
                                        LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildView(view, R.id.load_state_view);
                                        if (loadStateView != null) {
                                                i = R.id.recycler_view_view_2;
                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler_view_view_2);
                                                if (recyclerView != null) {
                                                        i = R.id.title_bar;
                                                        EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildView(view, R.id.title_bar);
                                                        if (emmoTitleBar != null) {
                                                                i = R.id.subtitle_3;
                                                                TextView textView = (TextView) ViewFinder.findChildView(view, R.id.subtitle_3);
                                                                if (textView != null) {
                                                                        i = R.id.tv_all;
                                                                        TextView textView2 = (TextView) ViewFinder.findChildView(view, R.id.tv_all);
                                                                        if (textView2 != null) {
                                                                                i = R.id.tv_favorite;
                                                                                TextView textView3 = (TextView) ViewFinder.findChildView(view, R.id.tv_favorite);
                                                                                if (textView3 != null) {
                                                                                        // The root is cast only here, after all nine checks
                                                                                        // pass, so a root of another type fails with
                                                                                        // ClassCastException at this point.
                                                                                        return new ListScreenBinding2((GlobalEmmoBackground) view, frameLayout, imageView, loadStateView, recyclerView, emmoTitleBar, textView, textView2, textView3);
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
                // Reached only when some lookup returned null; getResourceName gives the full name
                // of i.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        public static ListScreenBinding2 inflate(LayoutInflater inflater) {
                // Delegates with a null parent and false, so nothing is attached.
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                // Returns the root that bind received.
                return this.root;
        }

        /**
         * viewGroup must be non-null when attachToParent is true.
         */
        public static ListScreenBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                // attachToRoot stays false, so the returned view is the layout root that bind
                // expects.
                View inflate = layoutInflater.inflate(R.layout.list_screen2_2, viewGroup, false);
                if (attachToParent) {
                        viewGroup.addView(inflate);
                }
                // bind runs after addView, so a missing child throws with the view already in
                // viewGroup.
                return bind(inflate);
        }
}
