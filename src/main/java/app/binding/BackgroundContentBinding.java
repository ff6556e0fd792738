/*
 * Gives typed, final-field access to the children of the background_content layout under an
 * EmmoBackground root. Both inflate overloads inflate the layout and pass the root to bind, and
 * bind can also be called on a tree inflated elsewhere. bind looks up each required id in a fixed
 * order, stops at the first one that comes back null and throws naming that id, or else builds the
 * holder. The holder has no setters, so its views stay fixed for its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.background.EmmoBackground;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class BackgroundContentBinding implements ViewBinding {
    /**
     * bind casts the given root to EmmoBackground, so a tree whose root is another class fails
     * with ClassCastException after all lookups pass.
     */
    public final EmmoBackground rootView;

    public final LinearLayout container;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TextView titleText;

    public BackgroundContentBinding(EmmoBackground rootView, LinearLayout container,
                                    ImageView firstImage, ImageView secondImage,
                                    TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attaching.
     */
    public static BackgroundContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BackgroundContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false even when a parent is given: the parent still supplies layout
        // params, and the call returns the layout's own root instead of the parent. Attaching, if
        // asked for, is done by addView next, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.background_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BackgroundContentBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // tried, so one throw after the block reports whichever view was missing; a successful run
        // returns from inside and never reaches it.
        missingId: {
            id = R.id.linear_layout_view;
            LinearLayout container = ViewFinder.findView(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.constraint_layout_view;
            ConstraintLayout contentLayout = ViewFinder.findView(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.iv_pro;
            ImageView firstImage = ViewFinder.findView(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.image_view_view_2;
            ImageView secondImage = ViewFinder.findView(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            id = R.id.image_view_view_3;
            ImageView thirdImage = ViewFinder.findView(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }
            id = R.id.image_view_view_4;
            ImageView fourthImage = ViewFinder.findView(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }
            id = R.id.image_view_view_5;
            ImageView fifthImage = ViewFinder.findView(rootView, id);
            if (fifthImage == null) {
                break missingId;
            }
            id = R.id.text_view_view_2;
            TextView sixthText = ViewFinder.findView(rootView, id);
            if (sixthText == null) {
                break missingId;
            }
            id = R.id.text_view_view_3;
            TextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new BackgroundContentBinding((EmmoBackground) rootView, container, firstImage,
                                                secondImage, titleText);
        }
        // If, say, the iv_pro lookup is the one that returns null, id equals R.id.iv_pro here and
        // the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
