package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a checkable row rooted in a LinearLayout; six child views are exposed.
 */
public final class CheckableListItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    public final AppCompatCheckBox checkBox;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public CheckableListItemBinding(LinearLayout rootView, LinearLayout leftContainer,
                                    LinearLayout rightContainer, AppCompatCheckBox checkBox,
                                    ImageView iconImage, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckableListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; the root is added to parent afterwards only when attachToParent is
     * true, which then requires a non-null parent.
     */
    public static CheckableListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(2131558899, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eight lookups run in order and the first null stops the rest, so only one missing view is
     * ever reported per call.
     */
    public static CheckableListItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362018;
            LinearLayout leftContainer = ViewFinder.findView(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }
            id = 2131362037;
            LinearLayout rightContainer = ViewFinder.findView(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }
            id = 2131362128;
            AppCompatCheckBox checkBox = ViewFinder.findView(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = 2131362912;
            ImageView iconImage = ViewFinder.findView(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = 2131363983;
            TextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131364019;
            TextView subtitleText = ViewFinder.findView(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // These two text views are required too: a missing one fails binding although neither
            // is passed to the constructor.
            id = 2131364061;
            TextView infoText = ViewFinder.findView(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            id = 2131364152;
            TextView trailingText = ViewFinder.findView(rootView, id);
            if (trailingText == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new CheckableListItemBinding((LinearLayout) rootView, leftContainer,
                                                rightContainer, checkBox, iconImage, titleText,
                                                subtitleText);
        }
        // id holds the failed lookup; its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
