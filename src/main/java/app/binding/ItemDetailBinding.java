/*
 * Binds the item detail layout: name and category texts, three icons and two text buttons under a
 * FrameLayout root. bind requires nine children in a fixed order and throws a NullPointerException
 * naming the first missing id. It then builds the binding from seven of them plus the root; the
 * two LinearLayouts and extra_text only have to be present. Field names and lookup ids differ
 * throughout, so the mapping written in bind is the only place that shows which id feeds which
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final TextView nameText;
    public final TextView categoryText;
    public final ImageView cosmeticImage;
    public final ImageView rarityIcon;
    public final ImageView closeButton;
    public final TextView againButton;
    public final TextView decorateButton;

    public ItemDetailBinding(FrameLayout rootLayout, TextView nameText, TextView categoryText, ImageView cosmeticImage, ImageView rarityIcon, ImageView closeButton, TextView againButton, TextView decorateButton) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.cosmeticImage = cosmeticImage;
        this.rarityIcon = rarityIcon;
        this.closeButton = closeButton;
        this.againButton = againButton;
        this.decorateButton = decorateButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach the view; the explicit addView below does it, and
        // needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemDetailBinding bind(View view) {
        // nameText and categoryText come from the generic title_text and subtitle_text ids.
        TextView nameText = (TextView) ViewFinder.find(view, R.id.title_text);
        if (nameText == null) {
            int missingId = R.id.title_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView categoryText = (TextView) ViewFinder.find(view, R.id.subtitle_text);
        if (categoryText == null) {
            int missingId = R.id.subtitle_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // Both LinearLayouts must exist and be LinearLayouts for bind to succeed, though the
        // binding exposes neither.
        LinearLayout first = (LinearLayout) ViewFinder.find(view, R.id.first);
        if (first == null) {
            int missingId = R.id.first;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        LinearLayout second = (LinearLayout) ViewFinder.find(view, R.id.second);
        if (second == null) {
            int missingId = R.id.second;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The three icons map in order: detail_first_icon becomes cosmeticImage,
        // detail_second_icon becomes rarityIcon and detail_third_icon becomes closeButton.
        ImageView cosmeticImage = (ImageView) ViewFinder.find(view, R.id.detail_first_icon);
        if (cosmeticImage == null) {
            int missingId = R.id.detail_first_icon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView rarityIcon = (ImageView) ViewFinder.find(view, R.id.detail_second_icon);
        if (rarityIcon == null) {
            int missingId = R.id.detail_second_icon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView closeButton = (ImageView) ViewFinder.find(view, R.id.detail_third_icon);
        if (closeButton == null) {
            int missingId = R.id.detail_third_icon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // againButton is the view with id value_text; decorateButton further down is the view with
        // id label_text.
        TextView againButton = (TextView) ViewFinder.find(view, R.id.value_text);
        if (againButton == null) {
            int missingId = R.id.value_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // extra_text is checked for presence and type like the others but is not passed on.
        TextView extraText = (TextView) ViewFinder.find(view, R.id.extra_text);
        if (extraText == null) {
            int missingId = R.id.extra_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        TextView decorateButton = (TextView) ViewFinder.find(view, R.id.label_text);
        if (decorateButton == null) {
            int missingId = R.id.label_text;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // againButton and decorateButton are both TextView, so swapping them in this call would still
        // compile. Only the argument order keeps them apart.
        return new ItemDetailBinding((FrameLayout) view, nameText, categoryText, cosmeticImage, rarityIcon, closeButton, againButton, decorateButton);
    }
}
