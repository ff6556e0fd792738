/*
 * Wraps the text_image_row_2 layout's LinearLayout root. bind checks that two EmmoTextViews and an
 * ImageView exist, in the order text, image, text, and returns a holder of the root alone. The
 * first missing one is named in the thrown exception.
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

public final class TextImageRowBinding implements ViewBinding {
    public final LinearLayout rootView;

    public TextImageRowBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TextImageRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextImageRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot false returns the row root itself; addView attaches it only when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.text_image_row_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextImageRowBinding bind(View rootView) {
        int id;
        // The check order decides which id is reported: with both texts missing, id stops at
        // R.id.emmo_text_view_view_53.
        missingId: {
            id = R.id.emmo_text_view_view_53;
            EmmoTextView firstText = ViewFinder.findView(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.image_view_view_81;
            ImageView firstImage = ViewFinder.findView(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.emmo_text_view_view_54;
            EmmoTextView secondText = ViewFinder.findView(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            // The cast needs a LinearLayout root or throws ClassCastException.
            return new TextImageRowBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
