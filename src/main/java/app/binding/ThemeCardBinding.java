/*
 * Binds the theme_card layout, whose root is a ThemeLinearLayout holding four text views and an
 * image view. inflate creates the tree and passes it to bind. bind finds the five children by id
 * and stores them with the root, and getRoot returns that root. Each field name is tied to a
 * specific id inside bind, not to the order of the constructor arguments.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.theme.ThemeLinearLayout;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ThemeCardBinding implements ViewBinding {

    public final ThemeLinearLayout rootLayout;


    public final TextView titleText;


    public final TextView subtitleText;

    public final ImageView iconImage;

    public final TextView dateText;


    public final TextView countText;


    /**
     * Takes the image first and the root last, while the fields are assigned in a different order.
     * Here textView3 becomes dateText and textView4 becomes countText.
     */
    public ThemeCardBinding(ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, ThemeLinearLayout themeLinearLayout) {
        this.rootLayout = themeLinearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.iconImage = imageView;
        this.dateText = textView3;
        this.countText = textView4;
    }

    /**
     * Checks title_text_7, subtitle_text_3, ib_back, text_view_view_11 and text_view_view in that
     * order. The first null sets i for the exception. The ib_back image is kept as iconImage,
     * text_view_view_11 as dateText and text_view_view as countText.
     */
    public static ThemeCardBinding bind(View view) {
        int i;
        TextView textView = (TextView) ViewFinder.findView(view, R.id.title_text_7);
        if (textView != null) {
            TextView textView2 = (TextView) ViewFinder.findView(view, R.id.subtitle_text_3);
            if (textView2 != null) {
                ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.ib_back);
                if (imageView != null) {
                    // The root is cast after the first three lookups. A root that is not a
                    // ThemeLinearLayout therefore throws ClassCastException before the last two
                    // text views are checked.
                    ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) view;
                    TextView textView3 = (TextView) ViewFinder.findView(view, R.id.text_view_view_11);
                    if (textView3 != null) {
                        TextView textView4 = (TextView) ViewFinder.findView(view, R.id.text_view_view);
                        if (textView4 != null) {
                            return new ThemeCardBinding(imageView, textView, textView2, textView3, textView4, themeLinearLayout);
                        }
                        i = R.id.text_view_view;
                    } else {
                        i = R.id.text_view_view_11;
                    }
                } else {
                    i = R.id.ib_back;
                }
            } else {
                i = R.id.subtitle_text_3;
            }
        } else {
            i = R.id.title_text_7;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses a null parent, so the root has no parent layout params and is returned detached.
     */
    public static ThemeCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * The view is attached only through addView when attachToParent is true; a null parent with attachToParent true throws.
     */
    public static ThemeCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.theme_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
