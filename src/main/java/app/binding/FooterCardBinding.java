/*
 * Binds the footer_card layout, whose root is a LinearLayout, to one frame, one image and three
 * EmmoTextView fields. bind checks the five children in this order: container_2, image_view_3,
 * title_view, tv_title1, footer_view_2. It returns only when all five are found. Otherwise it
 * throws an exception naming the first ID it could not find, and later IDs are never looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class FooterCardBinding implements ViewBinding {
    public final FrameLayout container;
    public final ImageView imageView;
    public final LinearLayout root;
    public final EmmoTextView titleView;
    public final EmmoTextView subtitleView;
    public final EmmoTextView footerView;

    public FooterCardBinding(LinearLayout root, FrameLayout container, ImageView imageView, EmmoTextView titleView, EmmoTextView subtitleView, EmmoTextView footerView) {
        this.root = root;
        this.container = container;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FooterCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching so that the parent only supplies layout params.
     * Attaching is done by hand with addView, which needs a non-null parent when attachToParent is
     * true.
     */
    public static FooterCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.footer_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterCardBinding bind(View rootView) {
        // id follows the lookup sequence. For example, if container_2 and image_view_3 exist but
        // title_view does not, id equals R.id.title_view when the chain falls through, and the
        // message carries that name.
        int id = R.id.container_2;
        FrameLayout _container = (FrameLayout) ViewFinder.findView(rootView, R.id.container_2);
        if (_container != null) {
            id = R.id.image_view_3;
            ImageView _ivDigestImage = (ImageView) ViewFinder.findView(rootView, R.id.image_view_3);
            if (_ivDigestImage != null) {
                id = R.id.title_view;
                EmmoTextView _tvItemId = (EmmoTextView) ViewFinder.findView(rootView, R.id.title_view);
                if (_tvItemId != null) {
                    id = R.id.tv_title1;
                    EmmoTextView _tvStoreMonth = (EmmoTextView) ViewFinder.findView(rootView, R.id.tv_title1);
                    if (_tvStoreMonth != null) {
                        id = R.id.footer_view_2;
                        EmmoTextView _tvStoreMonthDigestImages = (EmmoTextView) ViewFinder.findView(rootView, R.id.footer_view_2);
                        if (_tvStoreMonthDigestImages != null) {
                            // tv_title1 becomes subtitleView and footer_view_2 becomes footerView.
                            // If the root is not a LinearLayout, the cast throws
                            // ClassCastException.
                            return new FooterCardBinding((LinearLayout) rootView, _container, _ivDigestImage, _tvItemId, _tvStoreMonth, _tvStoreMonthDigestImages);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
