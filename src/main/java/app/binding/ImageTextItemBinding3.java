/*
 * Binds the image_text_item3 layout, a LinearLayout root with one ImageView and two EmmoTextView
 * children, to typed fields. The inflate overloads build the layout and pass its root to bind.
 * bind resolves the three children in order and throws on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ImageTextItemBinding3 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final EmmoTextView subtitle;

    @NonNull
    public final EmmoTextView title;

    /**
     * The parameters put icon before rootView, which is not the field order, so anyone calling
     * this constructor directly must pass them in this order.
     */
    public ImageTextItemBinding3(@NonNull ImageView icon, @NonNull LinearLayout rootView,
            @NonNull EmmoTextView subtitle, @NonNull EmmoTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching happens below when
        // attachToParent is true, and that case requires a non-null parent.
        View root = inflater.inflate(R.layout.image_text_item3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextItemBinding3 bind(@NonNull View rootView) {
        int id;
        // Lookup order is icon, subtitle, title. So if both text views are missing, the error
        // names emmo_text_view_view_24, because the subtitle is checked first.
        missingId: {
            id = R.id.image_view_view_48;
            ImageView icon = (ImageView) ViewFinder.findChildView(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_24;
            EmmoTextView subtitle = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.emmo_text_view_view_25;
            EmmoTextView title = (EmmoTextView) ViewFinder.findChildView(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the lookups, so a root of another type
            // gives ClassCastException rather than the missing-view error.
            return new ImageTextItemBinding3(icon, (LinearLayout) rootView, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
