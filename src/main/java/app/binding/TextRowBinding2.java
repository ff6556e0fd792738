/*
 * Binds the text_row2 layout, a LinearLayout root with one EmmoTextView, and provides inflate
 * overloads that build the layout, optionally attach it and then bind it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class TextRowBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final EmmoTextView textView;

    public TextRowBinding2(LinearLayout linearLayout, EmmoTextView emmoTextView) {
        this.rootView = linearLayout;
        this.textView = emmoTextView;
    }

    public static TextRowBinding2 bind(View view) {
        // With a single required child there is no running missingId; the failure message uses
        // text_view_5 directly.
        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.text_view_5);
        if (emmoTextView != null) {
            // The root is cast to LinearLayout, so a different root type ends in
            // ClassCastException instead of the missing-view error.
            return new TextRowBinding2((LinearLayout) view, emmoTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_view_5)));
    }

    public static TextRowBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static TextRowBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching the view; addView below attaches it only when
        // attachToParent is true, and a null parent with true throws there.
        View inflate = layoutInflater.inflate(R.layout.text_row2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
