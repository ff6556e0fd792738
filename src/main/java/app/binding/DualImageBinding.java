/*
 * Binds the dual_image layout, a LinearLayout root with two required icons and one required text
 * view, and keeps the root and both icons in fields. inflate builds the view tree and hands it to
 * bind, which looks the three views up in a fixed order and either returns a binding or throws
 * naming the first view it could not find.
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

public final class DualImageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    public DualImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DualImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attaching, when asked, is done by addView,
        // so bind always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.dual_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualImageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.first_icon;
            ImageView firstIcon = ViewFinder.find(rootView, id);
            if (firstIcon != null) {
                id = R.id.second_icon;
                ImageView secondIcon = ViewFinder.find(rootView, id);
                if (secondIcon != null) {
                    id = R.id.text_view_view;
                    // This text view must exist for bind to succeed, but it is not stored; the
                    // binding keeps only the root and the two icons.
                    EmmoTextView text = ViewFinder.find(rootView, id);
                    if (text != null) {
                        return new DualImageBinding((LinearLayout) rootView, firstIcon, secondIcon);
                    }
                    break missingId;
                }
            }
        }
        // Reached by the break or by falling out of the nested ifs when secondIcon is null; in
        // both cases id holds the id of the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
