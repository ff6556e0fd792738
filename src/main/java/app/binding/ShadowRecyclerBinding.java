/*
 * Binds the shadow_recycler layout, whose root must be a FrameLayout, to an inner frame, a
 * LinearLayout, a RecyclerView and a ShadowLayout. inflate builds the layout detached, adds it to
 * viewGroup when asked, and passes the root to bind. bind checks four IDs in order and throws
 * naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lihang.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ShadowRecyclerBinding implements ViewBinding {
        /**
         * The FrameLayout given to bind; getRoot returns this, not shadowRoot.
         */
        public final FrameLayout root;
        /**
         * Filled from the view with ID container_5, a FrameLayout looked up under root.
         */
        public final FrameLayout container;
        /**
         * Filled from the view with ID linear_content.
         */
        public final LinearLayout linearContent;
        /**
         * Filled from the view with ID rv_list.
         */
        public final RecyclerView rvList;
        /**
         * Filled from the view with ID shadow_root, which is looked up as a child under root.
         */
        public final ShadowLayout shadowRoot;

        public ShadowRecyclerBinding(FrameLayout root, FrameLayout container, LinearLayout linearContent, RecyclerView rvList, ShadowLayout shadowRoot) {
                this.root = root;
                this.container = container;
                this.linearContent = linearContent;
                this.rvList = rvList;
                this.shadowRoot = shadowRoot;
        }

        /**
         * i follows the ID under lookup. For example, if container_5 and linear_content are found
         * but rv_list is missing, the message names rv_list.
         */
        public static ShadowRecyclerBinding bind(View view) {
                int i = R.id.container_5;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(view, R.id.container_5);
                if (frameLayout != null) {
                        i = R.id.linear_content;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.linear_content);
                        if (linearLayout != null) {
                                i = R.id.rv_list;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.rv_list);
                                if (recyclerView != null) {
                                        i = R.id.shadow_root;
                                        ShadowLayout shadowLayout = (ShadowLayout) ViewFinder.findChildView(view, R.id.shadow_root);
                                        if (shadowLayout != null) {
                                                // The root cast comes only after all four children
                                                // are found, so a root of another type fails with
                                                // ClassCastException here.
                                                return new ShadowRecyclerBinding((FrameLayout) view, frameLayout, linearLayout, recyclerView, shadowLayout);
                                        }
                                }
                        }
                }
                // Reached only when a lookup returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        public static ShadowRecyclerBinding inflate(LayoutInflater inflater) {
                // Delegates with a null parent and false, so nothing is attached.
                return inflate(inflater, null, false);
        }

        @Override // androidx.viewbinding.ViewBinding
        public final View getRoot() {
                return this.root;
        }

        /**
         * Passing viewGroup lets the inflater build layout params for the root, but attachToRoot
         * stays false so the returned view is the inflated root, not the parent. If attachToParent is true and
         * viewGroup is null, addView throws NullPointerException.
         */
        public static ShadowRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
                View inflate = layoutInflater.inflate(R.layout.shadow_recycler, viewGroup, false);
                if (attachToParent) {
                        viewGroup.addView(inflate);
                }
                // bind runs after addView, so a missing child throws with the view already in
                // viewGroup.
                return bind(inflate);
        }
}
