/*
 * Binds the content item layout: an icon, a title TextView, a subtitle TextView and an
 * EmmoTextView under a FrameLayout root. inflate produces the view from R.layout.item_content and
 * passes it to bind. bind finds each child by id in a fixed order and throws on the first absent
 * one. The result keeps each child in a final field, and getRoot hands back the FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemContentBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final EmmoTextView contentText;

    public ItemContentBinding(FrameLayout rootLayout, ImageView iconImage, TextView titleText, TextView subtitleText, EmmoTextView contentText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentText = contentText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied through addView after inflation rather than by the inflater,
        // so the view is already in the parent before bind runs. A null parent with attachToParent
        // set to true fails at that call.
        View view = inflater.inflate(R.layout.item_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The four lookups run in declaration order. If more than one id is absent, only the first
     * appears in the exception message.
     */
    public static ItemContentBinding bind(View view) {
        ImageView iconImage = (ImageView) ViewFinder.find(view, R.id.content_icon);
        if (iconImage == null) {
            int missingId = R.id.content_icon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView titleText = (TextView) ViewFinder.find(view, R.id.content_title_text);
        if (titleText == null) {
            int missingId = R.id.content_title_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView subtitleText = (TextView) ViewFinder.find(view, R.id.content_subtitle_text);
        if (subtitleText == null) {
            int missingId = R.id.content_subtitle_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // contentText is read from R.id.label_text, an id that ItemDetailBinding and
        // ItemTitleBinding also look up in their own layouts.
        EmmoTextView contentText = (EmmoTextView) ViewFinder.find(view, R.id.label_text);
        if (contentText == null) {
            int missingId = R.id.label_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The root must be a FrameLayout; any other root type throws ClassCastException.
        return new ItemContentBinding((FrameLayout) view, iconImage, titleText, subtitleText, contentText);
    }
}
