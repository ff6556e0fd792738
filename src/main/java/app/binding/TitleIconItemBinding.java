/*
 * Binds the title_icon_item layout, a LinearLayout root with one TextView and one ImageView, to
 * typed fields. bind looks up the text before the icon and throws a NullPointerException naming
 * the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TitleIconItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textMediaTitle;

    @NonNull
    public final ImageView icon;

    public TitleIconItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textMediaTitle,
            @NonNull ImageView icon) {
        this.rootView = rootView;
        this.textMediaTitle = textMediaTitle;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleIconItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleIconItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters; attaching happens below when attachToParent
        // is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.title_icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleIconItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so with both children missing the message names
        // text_view_view_46.
        int id;
        missingId: {
            id = R.id.text_view_view_46;
            TextView textMediaTitle = (TextView) ViewFinder.findChildView(rootView, id);
            if (textMediaTitle == null) {
                break missingId;
            }

            id = R.id.image_view_view_82;
            ImageView icon = (ImageView) ViewFinder.findChildView(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups succeed; a root of another
            // class gives ClassCastException instead of the missing-view error.
            return new TitleIconItemBinding((LinearLayout) rootView, textMediaTitle, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
