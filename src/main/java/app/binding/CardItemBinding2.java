/*
 * Binds the card_item2 layout, whose root is a CardView, to typed fields for its image and two
 * text views. inflate builds the layout and passes the root to bind, which checks the three
 * children in order and throws with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.core.handler.ViewFinder;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class CardItemBinding2 implements ViewBinding {
    /**
     * root and cardView hold the same CardView object; bind passes the cast root for both.
     */
    public final CardView root;

    public final CardView cardView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    public CardItemBinding2(CardView root2, CardView cardView2, ImageView imageView2, TextView titleText2, TextView subtitleText2) {
        this.root = root2;
        this.cardView = cardView2;
        this.imageView = imageView2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
    }

    public static CardItemBinding2 bind(View rootView) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // even when all children exist.
        CardView cardView2 = (CardView) rootView;

        int id2 = R.id.image_view_view_7;
        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, id2);
        if (imageView2 != null) {
            id2 = R.id.text_view_view_11;
            TextView titleText2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
            if (titleText2 != null) {
                id2 = R.id.text_view_view;
                TextView subtitleText2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                if (subtitleText2 != null) {
                    return new CardItemBinding2(cardView2, cardView2, imageView2, titleText2, subtitleText2);
                }
            }
        }

        // id2 still holds the id of the lookup that returned null, for example R.id.text_view_view
        // when only the subtitle is absent.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    public static CardItemBinding2 inflate(LayoutInflater inflater) {

        return CardItemBinding2.inflate(inflater, null, false);
    }

    public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // parent, if given, only supplies layout parameters here; addView below does the attaching
        // and needs a non-null parent when attachToParent is true.
        View root2 = inflater.inflate(R.layout.card_item2, parent, false);

        if (attachToParent) {

            parent.addView(root2);

        }
        return CardItemBinding2.bind(root2);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
