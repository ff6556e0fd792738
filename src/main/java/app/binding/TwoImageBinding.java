/*
 * Binds the two_image layout and keeps only its LinearLayout root, after requiring a left
 * ImageView, a right ImageView and an EmmoTextView under R.id.text_two_2. inflate inflates,
 * optionally attaches and then calls bind, which throws naming the first of those three views that
 * is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

public final class TwoImageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public TwoImageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards returns the layout's own root to bind;
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.two_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoImageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.left;
            ImageView left = ViewFinder.find(rootView, id);
            if (left != null) {
                id = R.id.right;
                // Reached only after left was found; if left is missing, control leaves the block
                // with id still set to R.id.left.
                ImageView right = ViewFinder.find(rootView, id);
                if (right != null) {
                    id = R.id.text_two_2;
                    EmmoTextView text = ViewFinder.find(rootView, id);
                    if (text != null) {
                        // The views found are discarded; only the root, cast to LinearLayout, is
                        // kept.
                        return new TwoImageBinding((LinearLayout) rootView);
                    }
                    break missingId;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
