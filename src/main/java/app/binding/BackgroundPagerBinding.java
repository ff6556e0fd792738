/*
 * Binds the background_pager layout: an EmmoBackground root holding a title text, an EmmoTitleBar
 * and a ViewPager2. inflate and bind both end in bind, which checks the three ids in order and
 * either builds the holder or throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class BackgroundPagerBinding implements ViewBinding {
    public final EmmoBackground rootView;

    public final TextView titleText;

    public final EmmoTitleBar titleBar;

    public final ViewPager2 pager;

    public BackgroundPagerBinding(EmmoBackground rootView, TextView titleText,
                                  EmmoTitleBar titleBar, ViewPager2 pager) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BackgroundPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BackgroundPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is returned; an
        // attachToParent of true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.background_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BackgroundPagerBinding bind(View rootView) {
        int id;
        // A null at any step breaks here with id left at that step's id; for example, a missing
        // pager leaves id at R.id.view_pager2_view, and the throw below names it.
        missingId: {
            id = R.id.text_view_view_4;
            TextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.title_bar;
            EmmoTitleBar titleBar = ViewFinder.findView(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.view_pager2_view;
            ViewPager2 pager = ViewFinder.findView(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded; the root must be an EmmoBackground or
            // the cast throws ClassCastException.
            return new BackgroundPagerBinding((EmmoBackground) rootView, titleText, titleBar,
                                              pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
