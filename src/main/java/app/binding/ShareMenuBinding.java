/*
 * Binds the share_menu layout, a LinearLayout root, to two row layouts, a title TextView, a footer
 * TextView and four ImageViews. bind resolves eight children in a fixed order and stops at the
 * first missing one, reporting it by resource name. The inflate overloads only build the tree
 * before calling bind. Every reference is final and is set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ShareMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final TextView footerText;

    /**
     * Assigns the nine references without checks; bind calls this only after each of the eight
     * lookups has returned non-null.
     */
    public ShareMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstRow,
            @NonNull TextView titleText, @NonNull LinearLayout secondRow,
            @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
            @NonNull ImageView iconFour, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.titleText = titleText;
        this.secondRow = secondRow;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only; it receives the root below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.share_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareMenuBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after a break it names the view that stopped the
        // walk.
        int id;
        missingId: {
            id = R.id.linear_layout_view_40;
            LinearLayout firstRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.text_view_view_45;
            TextView titleText = (TextView) ViewFinder.findChildView(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.linear_layout_view_41;
            LinearLayout secondRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.image_view_view_77;
            ImageView iconOne = (ImageView) ViewFinder.findChildView(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            // iconTwo comes from R.id.iv_pro rather than from the image_view_view_NN ids used for
            // the other icons, so any change to that id in the layout has to be matched here.
            id = R.id.iv_pro;
            ImageView iconTwo = (ImageView) ViewFinder.findChildView(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.image_view_view_78;
            ImageView iconThree = (ImageView) ViewFinder.findChildView(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.image_view_view_79;
            ImageView iconFour = (ImageView) ViewFinder.findChildView(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            // footerText is looked up last, so a missing footer is reported only when all seven
            // earlier views were found.
            id = R.id.text_four;
            TextView footerText = (TextView) ViewFinder.findChildView(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout after all eight lookups; a root of another class
            // fails here with ClassCastException.
            return new ShareMenuBinding((LinearLayout) rootView, firstRow, titleText, secondRow,
                    iconOne, iconTwo, iconThree, iconFour, footerText);
        }
        // Example: if linear_layout_view_40 is missing, the walk stops at the first lookup and the
        // message names it, whatever else is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
