/*
 * Binds the two_text2 layout: a LinearLayout root with two ImageViews and two EmmoTextViews. bind
 * resolves the four children by ID and passes them to the constructor, which stores them under
 * seven fields, so several fields point at the same view. inflate builds the tree and delegates to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TwoTextBinding2 implements ViewBinding {
    public final ImageView closeButton;

    public final EmmoTextView exportButton;

    public final ImageView rightIcon;

    public final LinearLayout rootView;

    public final ImageView cancelButton;

    /** The same two texts by their layout roles: the message and the secondary line. */
    public final EmmoTextView primaryText;

    public final EmmoTextView secondaryText;

    /**
     * Two images and two texts fill seven fields. rightIcon and cancelButton both hold the
     * next_button image, and exportButton and secondaryText both hold secondary_text. closeButton
     * holds image_start_2, and primaryText holds text_view_view_11. A listener set through one
     * alias therefore acts on the same view as its twin.
     */
    public TwoTextBinding2(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootView = linearLayout;
        this.closeButton = imageView;
        this.rightIcon = imageView2;
        // Share log is the secondary line, shown only with a log; the message itself takes no tap.
        this.exportButton = emmoTextView2;
        this.cancelButton = imageView2;
        this.primaryText = emmoTextView;
        this.secondaryText = emmoTextView2;
    }

    public static TwoTextBinding2 bind(View view) {
        // i follows the lookups in order. For example, a missing secondary_text is reported even
        // when the other three were found.
        int i = R.id.image_start_2;
        ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_start_2);
        if (imageView != null) {
            i = R.id.next_button;
            ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.next_button);
            if (imageView2 != null) {
                i = R.id.text_view_view_11;
                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.text_view_view_11);
                if (emmoTextView != null) {
                    i = R.id.secondary_text;
                    EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.secondary_text);
                    if (emmoTextView2 != null) {
                        // The root cast requires two_text2's top element to be a LinearLayout.
                        return new TwoTextBinding2((LinearLayout) view, imageView, imageView2, emmoTextView, emmoTextView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TwoTextBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TwoTextBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the LinearLayout root. The parent, if any,
        // only informs its layout params.
        View inflate = layoutInflater.inflate(R.layout.two_text2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
