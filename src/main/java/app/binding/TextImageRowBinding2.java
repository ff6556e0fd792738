/*
 * Checks that a text_image_row layout contains an image view and a text view with the expected
 * IDs, and keeps only its LinearLayout root. inflate builds the layout and passes it to bind,
 * which throws naming the first required view that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;

public final class TextImageRowBinding2 implements ViewBinding {
    public final LinearLayout root;

    public TextImageRowBinding2(LinearLayout root) {
        this.root = root;
    }

    /**
     * The two lookups run image_view, then view. Their results are compared to null and discarded,
     * so the binding's only value is root cast to LinearLayout, and that cast happens after both
     * checks pass.
     */
    public static TextImageRowBinding2 bind(View root) {
        int id;

        // Required views that get no field of their own
        id = R.id.image_view;
        if ((ImageView) ViewFinder.findChildView(root, id) != null) {
            id = R.id.view;
            if ((EmmoTextView) ViewFinder.findChildView(root, id) != null) {
                return new TextImageRowBinding2((LinearLayout) root);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static TextImageRowBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, addView is called on parent before bind, so parent must not be
     * null then.
     */
    public static TextImageRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_image_row, parent, false);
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
