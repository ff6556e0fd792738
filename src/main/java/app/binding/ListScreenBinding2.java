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

/**
 * Binding for a GlobalEmmoBackground root with eight stored children. It also requires one
 * AppBarLayout that it does not store.
 */
public final class ListScreenBinding2 implements ViewBinding {
        public final GlobalEmmoBackground root;
        public final FrameLayout contentFrame;
        public final ImageView iconImage;
        public final LoadStateView loadState;
        public final RecyclerView recyclerView;
        public final EmmoTitleBar titleBar;
        public final TextView subtitleText;
        public final TextView footerText;
        public final TextView tvFavorite;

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

        public static ListScreenBinding2 bind(View view) {
                int i = 2131361923;
                // The AppBarLayout is checked but not kept. Removing it from the layout makes bind
                // throw even though no field refers to it.
                if (((AppBarLayout) ViewFinder.findChildView(view, 2131361923)) != null) {
                        i = 2131362642;
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(view, 2131362642);
                        if (frameLayout != null) {
                                i = 2131362771;
                                ImageView imageView = (ImageView) ViewFinder.findChildView(view, 2131362771);
                                if (imageView != null) {
                                        i = 2131363427;
                                        LoadStateView loadStateView = (LoadStateView) ViewFinder.findChildView(view, 2131363427);
                                        if (loadStateView != null) {
                                                i = 2131363561;
                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, 2131363561);
                                                if (recyclerView != null) {
                                                        i = 2131363895;
                                                        // The same ID is looked up as the EmmoTitleBar in
                                                        // DialogButtonsBinding.
                                                        EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildView(view, 2131363895);
                                                        if (emmoTitleBar != null) {
                                                                i = 2131363951;
                                                                TextView textView = (TextView) ViewFinder.findChildView(view, 2131363951);
                                                                if (textView != null) {
                                                                        i = 2131363952;
                                                                        TextView textView2 = (TextView) ViewFinder.findChildView(view, 2131363952);
                                                                        if (textView2 != null) {
                                                                                i = 2131363975;
                                                                                TextView textView3 = (TextView) ViewFinder.findChildView(view, 2131363975);
                                                                                if (textView3 != null) {
                                                                                        // subtitle, tvAll and tvFavorite are all TextView
                                                                                        // and are bound by position. Reordering these three
                                                                                        // arguments compiles but misbinds them.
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
                // i holds the first ID that returned null. Lookups after it never ran, so they may
                // be missing too.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        /**
         * Inflates with a null parent and no attachment. The root then gets no layout params from
         * a parent.
         */
        public static ListScreenBinding2 inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.root;
        }

        /**
         * viewGroup must be non-null when z is true.
         */
        public static ListScreenBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
                View inflate = layoutInflater.inflate(2131558462, viewGroup, false);
                if (z) {
                        viewGroup.addView(inflate);
                }
                return bind(inflate);
        }
}
