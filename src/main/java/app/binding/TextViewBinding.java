/*
 * Wraps the text_view layout, whose root is itself an EmmoTextView, so bind looks up no children
 * and only null-checks and casts the view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class TextViewBinding implements androidx.viewbinding.ViewBinding {
    public final EmmoTextView rootView;

    public TextViewBinding(EmmoTextView emmoTextView) {
        this.rootView = emmoTextView;
    }

    public static TextViewBinding bind(View view) {
        if (view != null) {
            // A view that is not an EmmoTextView throws ClassCastException here.
            return new TextViewBinding((EmmoTextView) view);
        }
        // A null view fails with the message "rootView".
        throw new NullPointerException("rootView");
    }

    public static TextViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TextViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; the view is added below when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.text_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
