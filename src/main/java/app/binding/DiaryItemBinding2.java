/*
 * Binds diary_item2, a ThemeLinearLayout row, to one image view and four text views. bind resolves
 * six ids in order and keeps five of them, throwing with the resource name of the first id that is
 * not found; inflate builds the layout and routes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.theme.ThemeLinearLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class DiaryItemBinding2 implements ViewBinding {
    public final ThemeLinearLayout root;

    public final TextView titleText;

    public final ImageView closeButton;
    public final TextView descriptionText;
    public final TextView secondaryText;
    public final TextView confirmButton;

    /**
     * Parameter order differs from field order: icon2 goes to closeButton, subtitle2 to
     * descriptionText, date2 to secondaryText and count2 to confirmButton, with the root passed
     * last.
     */
    public DiaryItemBinding2(ImageView icon2, TextView title2, TextView subtitle2, TextView date2, TextView count2, ThemeLinearLayout root2) {
        this.root = root2;
        this.titleText = title2;
        this.closeButton = icon2;
        this.descriptionText = subtitle2;
        this.secondaryText = date2;
        this.confirmButton = count2;
    }

    public static DiaryItemBinding2 bind(View rootView) {
        int id2 = R.id.text_view_view_24;
        TextView title2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
        if (title2 != null) {
            id2 = R.id.image_start_2;
            ImageView icon2 = (ImageView) ViewFinder.findChildViewById(rootView, id2);
            if (icon2 != null) {
                id2 = R.id.image_view_view_30;
                // The image under R.id.image_view_view_30 must exist for binding to succeed,
                // though it is not stored.
                ImageView arrow = (ImageView) ViewFinder.findChildViewById(rootView, id2);
                if (arrow != null) {
                    // The root cast sits in the middle of the chain, so a wrong root type throws
                    // ClassCastException only after the first three lookups have succeeded.
                    ThemeLinearLayout root2 = (ThemeLinearLayout) rootView;
                    id2 = R.id.text_view_view_25;
                    TextView subtitle2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                    if (subtitle2 != null) {
                        id2 = R.id.text_view_view_26;
                        TextView date2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                        if (date2 != null) {
                            id2 = R.id.text_view_view;
                            TextView count2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
                            if (count2 != null) {
                                return new DiaryItemBinding2(icon2, title2, subtitle2, date2, count2, root2);
                            }
                        }
                    }
                }
            }
        }

        // id2 names the lookup that returned null; if only the last view is missing it is
        // R.id.text_view_view.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    public static DiaryItemBinding2 inflate(LayoutInflater inflater) {

        return DiaryItemBinding2.inflate(inflater, null, false);
    }

    public static DiaryItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // attachToRoot is false, so the inflater returns the row root itself and parent only
        // supplies layout parameters; addView below needs a non-null parent when attachToParent is
        // true.
        View root2 = inflater.inflate(R.layout.diary_item2, parent, false);

        if (attachToParent) {

            parent.addView(root2);

        }
        return DiaryItemBinding2.bind(root2);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }


}
