/*
 * Holds typed references to the views of the editor pager layout so callers reach them through
 * fields instead of id lookups. Either inflate overload builds R.layout.fragment_editor_pager and
 * hands the result to bind. bind finds the edit text, two images, the tab layout and the
 * ViewPager2 under the root, and stops at the first absent one. It then wraps those views together
 * with the root, cast to GlobalEmmoBackground. Every field is final, so a binding keeps the views
 * it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTabLayout;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import androidx.viewbinding.ViewBinding;

public final class EditorPagerBinding implements ViewBinding {
    /**
     * getRoot returns this same object, the root view that bind was given.
     */
    public final GlobalEmmoBackground background;
    public final EmmoEditText text;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final EmmoTabLayout tabLayout;
    public final ViewPager2 pager;

    public EditorPagerBinding(GlobalEmmoBackground background, EmmoEditText text, ImageView firstImage, ImageView secondImage, EmmoTabLayout tabLayout, ViewPager2 pager) {
        this.background = background;
        this.text = text;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return background;
    }

    public static EditorPagerBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without a parent's layout params and is
        // left detached.
        return inflate(inflater, null, false);
    }

    public static EditorPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching is done by
        // hand below, so attachToParent set to true needs a non-null parent or addView fails.
        View view = inflater.inflate(R.layout.fragment_editor_pager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static EditorPagerBinding bind(View view) {
        // Each lookup is checked before the next one runs. The first absent id ends binding with a
        // NullPointerException that carries that id's full resource name, so later missing ids are
        // never reported.
        EmmoEditText text = (EmmoEditText) ViewFinder.find(view, R.id.text_view);
        if (text == null) {
            int missingId = R.id.text_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView firstImage = (ImageView) ViewFinder.find(view, R.id.first_image);
        if (firstImage == null) {
            int missingId = R.id.first_image;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView secondImage = (ImageView) ViewFinder.find(view, R.id.second_image);
        if (secondImage == null) {
            int missingId = R.id.second_image;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        EmmoTabLayout tabLayout = (EmmoTabLayout) ViewFinder.find(view, R.id.tab_layout);
        if (tabLayout == null) {
            int missingId = R.id.tab_layout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ViewPager2 pager = (ViewPager2) ViewFinder.find(view, R.id.view_pager2);
        if (pager == null) {
            int missingId = R.id.view_pager2;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The cast requires the layout's root to be a GlobalEmmoBackground. A root of another type
        // throws ClassCastException here, after all the children have already been found.
        return new EditorPagerBinding((GlobalEmmoBackground) view, text, firstImage, secondImage, tabLayout, pager);
    }
}
