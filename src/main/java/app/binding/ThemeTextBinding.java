/*
 * Gives typed access to four text views inside a theme_text layout whose root is a
 * ThemeLinearLayout. inflate builds the layout and hands its root to bind. bind requires text_1,
 * text_2, text_3 and view in that order, casts the root once the first two are found, and throws
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ThemeTextBinding implements ViewBinding {
    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    /**
     * Bound to the ID named view.
     */
    public final TextView text4;

    public final ThemeLinearLayout root;

    public ThemeTextBinding(ThemeLinearLayout root, TextView text1, TextView text2,
                             TextView text3, TextView text4) {
        this.root = root;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    public static ThemeTextBinding bind(View root) {
        int id;

        id = R.id.text_1;
        TextView text1 = ViewFinder.findChildView(root, id);
        if (text1 != null) {
            id = R.id.text_2;
            TextView text2 = ViewFinder.findChildView(root, id);
            if (text2 != null) {
                // The cast sits between lookups: a root of the wrong type fails with
                // ClassCastException only after text_1 and text_2 are found, and before text_3 is
                // looked up.
                ThemeLinearLayout rootView = (ThemeLinearLayout) root;
                id = R.id.text_3;
                TextView text3 = ViewFinder.findChildView(root, id);
                if (text3 != null) {
                    id = R.id.view;
                    TextView text4 = ViewFinder.findChildView(root, id);
                    if (text4 != null) {
                        return new ThemeTextBinding(rootView, text1, text2, text3, text4);
                    }
                }
            }
        }

        // getResourceName resolves the ID left in id, so for a missing text_3 the message shows
        // text_3's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static ThemeTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
