/*
 * Binds the text_pair layout, whose root must be a LinearLayout. It checks that tvLeftBottom and
 * then tvLeftTop are present, and throws naming the first one missing. Neither text view is
 * stored, so both are reached through the root. inflate creates the layout and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import emmo.diary.app.R;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public TextPairBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static TextPairBinding bind(View view) {
        // The bottom view is checked before the top one, so when both are absent the message names
        // tvLeftBottom.
        int id = R.id.tvLeftBottom;
        TextView leftBottomTextView = (TextView) ViewFinder.findChildViewById(view, id);
        if (leftBottomTextView != null) {
            id = R.id.tvLeftTop;
            TextView leftTopTextView = (TextView) ViewFinder.findChildViewById(view, id);
            if (leftTopTextView != null) {
                // A root of another type fails this cast with ClassCastException.
                return new TextPairBinding((LinearLayout) view);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TextPairBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup container,
                                          boolean attachToParent) {
        // The container supplies layout parameters only, and it must be non-null if attachToParent
        // is true.
        View root = layoutInflater.inflate(R.layout.text_pair, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
