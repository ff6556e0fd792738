/*
 * Wraps the emmo_text_item layout, whose root is a single EmmoTextView. bind looks up no children,
 * so it only checks for null and casts, and getRoot returns that text view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class EmmoTextItemBinding implements ViewBinding {

    public final EmmoTextView rootText;

    public EmmoTextItemBinding(EmmoTextView emmoTextView) {
        this.rootText = emmoTextView;
    }

    /**
     * A null view throws NullPointerException with the message "rootView". A view of any other
     * type throws ClassCastException.
     */
    public static EmmoTextItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new EmmoTextItemBinding((EmmoTextView) view);
    }

    public static EmmoTextItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootText;
    }

    /**
     * The parent supplies layout params only. addView attaches the view when asked, and with a
     * null parent it throws.
     */
    public static EmmoTextItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.emmo_text_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
