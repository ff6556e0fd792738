/*
 * Binds a two-text row rooted at a LinearLayout: a leading LinearLayout plus name and value
 * EmmoTextViews, each filled from the ID of the same name. bind checks them in that order, throws
 * a NullPointerException naming the first missing ID, and casts the root only after all three are
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TextPairBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout leading;
    public final EmmoTextView name;
    public final EmmoTextView value;

    /**
     * Both LinearLayout parameters share a type: the first is the root and the second is the
     * leading child. name and value are likewise told apart only by position.
     */
    public TextPairBinding2(LinearLayout linearLayout, LinearLayout linearLayout2, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootView = linearLayout;
        this.leading = linearLayout2;
        this.name = emmoTextView;
        this.value = emmoTextView2;
    }

    public static TextPairBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TextPairBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.text_pair2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static TextPairBinding2 bind(View view) {
        // i always names the lookup in progress, so if value is missing the message reports value
        // even though leading and name were found.
        int i = R.id.leading;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.leading);
        if (linearLayout != null) {
            i = R.id.name;
            EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.name);
            if (emmoTextView != null) {
                i = R.id.value;
                EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.value);
                if (emmoTextView2 != null) {
                    return new TextPairBinding2((LinearLayout) view, linearLayout, emmoTextView, emmoTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
