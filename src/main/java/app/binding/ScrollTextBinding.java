/*
 * Binds the scrolling text layout, keeping its LinearLayout root, an image, an inner layout, the
 * scroll view and a body text. bind checks four ids in order and stores each one; the first that
 * returns null produces a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

/**
 * 滚动文本页面绑定，包含图标、滚动区域和正文文本。
 */
public final class ScrollTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound from R.id.text_layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EmmoTextView bodyText;

    /**
     * Bound from R.id.back.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Parameter order (icon, content, scroll, body) follows bind's lookup order, not the field
     * order.
     */
    public ScrollTextBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
            @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView, @NonNull EmmoTextView bodyText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.bodyText = bodyText;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root only supplies layout parameters here; attaching is done below.
        View view = inflater.inflate(R.layout.layout_scroll_text, root, false);
        // Needs a non-null root when attachToRoot is true.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ScrollTextBinding bind(@NonNull View view) {
        int id;
        // id names the current lookup; if R.id.scrollview is absent, the message names it and
        // R.id.text is never looked up.
        id = R.id.back;
        ImageView iconImage = ViewFinder.findView(view, id);
        if (iconImage != null) {
            id = R.id.text_layout;
            LinearLayout contentLayout = ViewFinder.findView(view, id);
            if (contentLayout != null) {
                id = R.id.scrollview;
                ScrollView scrollView = ViewFinder.findView(view, id);
                if (scrollView != null) {
                    id = R.id.text;
                    EmmoTextView bodyText = ViewFinder.findView(view, id);
                    if (bodyText != null) {
                        // Throws ClassCastException unless the view is a LinearLayout.
                        return new ScrollTextBinding((LinearLayout) view, iconImage, contentLayout, scrollView,
                                bodyText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
