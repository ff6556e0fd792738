/*
 * Holds typed references to the views of the badge_background layout, whose root is a
 * GlobalEmmoBackground. Both inflate overloads build the layout and pass the new root to bind.
 * bind finds nine required children by id and hands them, with the cast root, to the constructor.
 * All fields are final and set once, so an instance stays tied to the one view tree it was built
 * from; to get new views, inflate again rather than reusing the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import emmo.diary.app.view.EmmoBadgeView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeFrameLayout;
import emmo.diary.app.R;

public final class BadgeBackgroundBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Same object that getRoot returns; bind casts the passed view to GlobalEmmoBackground, so a
     * root of another type throws ClassCastException.
     */
    public final GlobalEmmoBackground rootView;
    public final FrameLayout background;
    public final FrameLayout backgroundView;
    public final EmmoBadgeView badgeView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;
    public final ThemeFrameLayout themeLayout;

    public BadgeBackgroundBinding(GlobalEmmoBackground globalEmmoBackground, FrameLayout frameLayout, FrameLayout frameLayout2, EmmoBadgeView emmoBadgeView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ThemeFrameLayout themeFrameLayout) {
        this.rootView = globalEmmoBackground;
        this.background = frameLayout;
        this.backgroundView = frameLayout2;
        this.badgeView = emmoBadgeView;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.fourthIcon = imageView4;
        this.fifthIcon = imageView5;
        this.themeLayout = themeFrameLayout;
    }

    /**
     * Children are looked up one after another, and i keeps the id being tried so the exception
     * can name it. The first null ends the search: if both the first and the third views are
     * absent, only the first id is reported.
     */
    public static BadgeBackgroundBinding bind(View view) {
        int i = R.id.badge_background_binding;
        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.badge_background_binding_2;
            FrameLayout frameLayout2 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (frameLayout2 != null) {
                i = R.id.badge_background_binding_3;
                EmmoBadgeView emmoBadgeView = (EmmoBadgeView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (emmoBadgeView != null) {
                    i = R.id.badge_background_binding_4;
                    ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        i = R.id.badge_background_binding_5;
                        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (imageView2 != null) {
                            i = R.id.badge_background_binding_6;
                            ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (imageView3 != null) {
                                i = R.id.badge_background_binding_7;
                                ImageView imageView4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (imageView4 != null) {
                                    i = R.id.badge_background_binding_8;
                                    ImageView imageView5 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (imageView5 != null) {
                                        i = R.id.theme_layout;
                                        ThemeFrameLayout themeFrameLayout = (ThemeFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (themeFrameLayout != null) {
                                            // The root is not searched for by id; it is the view
                                            // passed in, cast here after every child has been
                                            // found.
                                            return new BadgeBackgroundBinding((GlobalEmmoBackground) view, frameLayout, frameLayout2, emmoBadgeView, imageView, imageView2, imageView3, imageView4, imageView5, themeFrameLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into the full resource
        // name for the message, and the exception passes straight out of both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BadgeBackgroundBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the inflater has no parent to take layout params from, and the view
        // stays detached until the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * false is passed to the inflater so viewGroup is used just for layout params; the view is
     * then added here when attachToParent is true, which needs a non-null viewGroup, or addView
     * throws NullPointerException.
     */
    public static BadgeBackgroundBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.badge_background, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a required child is missing, the inflated view is already
        // attached to viewGroup when the exception is thrown.
        return bind(inflate);
    }
}
