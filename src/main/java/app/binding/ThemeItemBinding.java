/*
 * Binds a theme list item whose root is a ThemeLinearLayout with left and right icons, a nested
 * ThemeLinearLayout container and three text views. bind requires all six children to exist and
 * match their classes, but keeps only the root and the two icons. inflate creates the item
 * unattached and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import androidx.viewbinding.ViewBinding;

public final class ThemeItemBinding implements ViewBinding {

    /**
     * Found under id themeIconLeft; iconRight comes from themeIconRight.
     */
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final ThemeLinearLayout rootLayout;

    public ThemeItemBinding(
            ThemeLinearLayout rootLayout,
            ImageView iconLeft,
            ImageView iconRight
    ) {
        this.rootLayout = rootLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
    }

    /**
     * Looks up themeIconLeft and themeIconRight, casts the root, then checks mainContainer,
     * subtitleTitleText, subtitleText and titleText. A missing themeIconRight is therefore
     * reported before the root's class is tested.
     */
    public static ThemeItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.themeIconLeft;
            ImageView iconLeft = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.themeIconRight;
            ImageView iconRight = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            // The root cast sits in the middle of the lookups. A root that is not a
            // ThemeLinearLayout throws ClassCastException here once both icons are found, before
            // mainContainer and the text views are checked.
            ThemeLinearLayout rootLayout = (ThemeLinearLayout) rootView;
            id = R.id.mainContainer;
            ThemeLinearLayout mainContainer = (ThemeLinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.subtitleTitleText;
            TextView subtitleTitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (subtitleTitleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ThemeItemBinding(rootLayout, iconLeft, iconRight);
        }

        // Reached only through a break, with id on the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThemeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null.
     */
    public static ThemeItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.theme_item;
        // attachToRoot is false so that the item's own root is what bind receives.
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
