/*
 * Binds a list item laid out in a RelativeLayout. The item has a title, a subtitle, a footer, an
 * icon inside a frame, and an included section that gets its own ThreeImageBinding. bind checks
 * each id in order, delegates the included section to ThreeImageBinding.bind, and then builds the
 * binding. A missing id stops the process with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    public final RelativeLayout root;

    public final TextView titleText;

    public final ImageView icon;

    public final FrameLayout frame;

    public final ThreeImageBinding itemInfo;

    public final TextView subtitleText;

    public final TextView footerText;

    public ListItemBinding(RelativeLayout root,
            TextView titleText, ImageView icon, FrameLayout frame,
            ThreeImageBinding itemInfo, TextView subtitleText,
            TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.frame = frame;
        this.itemInfo = itemInfo;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. If attachToParent is true, parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.emmo_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = (TextView) ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The view under arrow_image fills the icon field.
            id = R.id.arrow_image;
            ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_frame;
            FrameLayout frame = (FrameLayout) ViewFinder.findView(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.view_info;
            // The view is left as a plain View because its children are bound by ThreeImageBinding
            // rather than by this class.
            View viewInfo = ViewFinder.findView(rootView, id);
            if (viewInfo == null) {
                break missingId;
            }
            // This passes the included section's root to the nested binding. Any failure for ids
            // inside that section comes from ThreeImageBinding.bind, not from the missing-id path
            // below.
            ThreeImageBinding itemInfo = ThreeImageBinding.bind(viewInfo);

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewFinder.findView(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewFinder.findView(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast only after every lookup and the nested bind have succeeded.
            return new ListItemBinding((RelativeLayout) rootView, titleText, icon, frame, itemInfo, subtitleText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
