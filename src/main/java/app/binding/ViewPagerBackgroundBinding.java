/*
 * Binds the view_pager_background layout: a FrameLayout root holding a LinearLayout, an
 * EmmoTextView, an EmmoBackground and a ViewPager2, all required and all stored. bind checks them
 * in that order and either returns the binding or throws naming the first one missing. Both
 * inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.EmmoBackground;

public final class ViewPagerBackgroundBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Filled from R.id.linear_layout_view_46; text comes from R.id.emmo_text_view_view_60.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final EmmoTextView text;

    /**
     * An EmmoBackground child here, whereas EditTitleBarBinding and WorldFlowerBinding use
     * EmmoBackground as their root type.
     */
    @NonNull
    public final EmmoBackground background;

    @NonNull
    public final ViewPager2 pager;

    public ViewPagerBackgroundBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layout,
            @NonNull EmmoTextView text, @NonNull EmmoBackground background,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.layout = layout;
        this.text = text;
        this.background = background;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so root is this layout's FrameLayout; addView attaches it
        // only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_pager_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerBackgroundBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.linear_layout_view_46;
            LinearLayout layout = ViewFinder.find(rootView, id);
            if (layout != null) {
                id = R.id.emmo_text_view_view_60;
                EmmoTextView text = ViewFinder.find(rootView, id);
                if (text != null) {
                    // Looked up only after layout and text were found; each break below sends
                    // control to the throw with id naming the view just looked up.
                    id = R.id.background;
                    EmmoBackground background = ViewFinder.find(rootView, id);
                    if (background != null) {
                        id = R.id.pager;
                        ViewPager2 pager = ViewFinder.find(rootView, id);
                        if (pager != null) {
                            // The cast requires a FrameLayout root; any other root throws
                            // ClassCastException instead of the missing-view error.
                            return new ViewPagerBackgroundBinding((FrameLayout) rootView, layout, text, background, pager);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName gives the package:type/entry form, so a missing pager is reported with a
        // name ending in id/pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
