/*
 * Wraps the card layout's view tree in one object that holds typed references to its root and ten
 * named children, so callers read fields instead of looking views up by id. inflate builds the
 * tree from the card layout and hands it to bind. bind looks up each child in a fixed order and
 * either returns the filled binding or throws, naming the first id it could not find. All fields
 * are final and set once in the constructor, and getRoot returns the same root that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {

    public final ConstraintLayout cardLayout;
    public final FrameLayout bottomFrame;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final FrameLayout middleFrame;
    public final TextView subtitleText;
    public final FrameLayout topFrame;
    /**
     * Filled from the view with id cardTitleText, not titleText; subtitleText and dateText
     * likewise come from cardSubtitleText and cardDateText.
     */
    public final TextView titleText;
    public final TextView dateText;
    /**
     * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Stores the views as given, with no null checks; bind calls it only after every lookup has
     * returned non-null.
     */
    public CardBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout cardLayout,
            FrameLayout topFrame,
            FrameLayout middleFrame,
            FrameLayout bottomFrame,
            ImageView imageFirst,
            ImageView imageSecond,
            ImageView imageThird,
            TextView titleText,
            TextView subtitleText,
            TextView dateText
    ) {
        this.rootLayout = rootLayout;
        this.cardLayout = cardLayout;
        this.topFrame = topFrame;
        this.middleFrame = middleFrame;
        this.bottomFrame = bottomFrame;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
    }

    /**
     * Looks up each child under rootView in the order written. On the first null it leaves the
     * labelled block, with id still holding that child's id. For example, if topFrame is absent,
     * the cardLayout lookup succeeds, id is R.id.topFrame at the break, and the exception message
     * ends with that id's resource name in package:id/topFrame form. A child that exists but has
     * the wrong class fails its cast with ClassCastException instead.
     */
    public static CardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cardLayout;
            ConstraintLayout cardLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.topFrame;
            FrameLayout topFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (topFrame == null) {
                break missingId;
            }

            id = R.id.middleFrame;
            FrameLayout middleFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (middleFrame == null) {
                break missingId;
            }

            id = R.id.bottomFrame;
            FrameLayout bottomFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }

            id = R.id.imageFirst;
            ImageView imageFirst = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.imageSecond;
            ImageView imageSecond = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.imageThird;
            ImageView imageThird = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            // textContainer must also be present for bind to succeed.
            id = R.id.textContainer;
            LinearLayout textContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitleText;
            TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.cardDateText;
            TextView dateText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // The root is cast only here, after every child is found, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view exception.
            return new CardBinding((ConstraintLayout) rootView, cardLayout, topFrame, middleFrame, bottomFrame, imageFirst, imageSecond, imageThird, titleText, subtitleText, dateText);
        }

        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static CardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so viewGroup can supply layout params. With attachToParent true the view is
     * added, and viewGroup must then be non-null.
     */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.card;
        // attachToRoot is always false here, because with true inflate would return the parent
        // instead of the layout root; attaching is done separately below so the inflated root is
        // what gets bound.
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
