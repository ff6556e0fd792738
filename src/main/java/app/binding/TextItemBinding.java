/*
 * Binds the text_item layout, whose root is itself an EmmoTextView. No child lookups happen, both
 * fields point to the same view, and a root of another type throws ClassCastException in bind.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class TextItemBinding implements ViewBinding {
    public final EmmoTextView rootView;

    /**
     * Same object as rootView, because bind passes the one view for both.
     */
    public final EmmoTextView firstText;


    public TextItemBinding(
            EmmoTextView rootView, EmmoTextView firstText) {
        this.rootView = rootView;
        this.firstText = firstText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static TextItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextItemBinding bind(View rootView) {
        // Without this check, a null root would cast without error and yield a binding whose
        // fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the text view.
        EmmoTextView textView = (EmmoTextView) rootView;
        return new TextItemBinding(textView, textView);
    }
}
