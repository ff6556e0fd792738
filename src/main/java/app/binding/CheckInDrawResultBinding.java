/*
 * Wraps the dialog_check_in_draw_result layout's LinearLayout root with its title, image and text
 * views. inflate inflates the layout, optionally attaches it, and passes it to bind, which finds
 * each child by id in turn and throws NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

/**
 * Holds R.layout.dialog_check_in_draw_result: the title, the reward picture and the reward text.
 */
public final class CheckInDrawResultBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView titleTv1;
    public final ImageView avatarIv;
    public final TextView textTv1;

    public CheckInDrawResultBinding(LinearLayout rootLayout, TextView titleTv1, ImageView avatarIv, TextView textTv1) {
        this.rootLayout = rootLayout;
        this.titleTv1 = titleTv1;
        this.avatarIv = avatarIv;
        this.textTv1 = textTv1;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static CheckInDrawResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the layout root instead of the parent, while the
        // parent still sets its layout params before it is added.
        View view = inflater.inflate(R.layout.dialog_check_in_draw_result, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CheckInDrawResultBinding bind(View view) {
        // missingId is set before each lookup and stays there when that lookup fails, so the error
        // names the id that was missing; e.g. a missing image reports check_in_result_image.
        int missingId = R.id.check_in_result_title;
        TextView title = (TextView) ViewFinder.find(view, missingId);
        if (title != null) {
            missingId = R.id.check_in_result_image;
            ImageView image = (ImageView) ViewFinder.find(view, missingId);
            if (image != null) {
                missingId = R.id.check_in_result_text;
                TextView text = (TextView) ViewFinder.find(view, missingId);
                if (text != null) {
                    // A root that is not a LinearLayout throws ClassCastException here.
                    return new CheckInDrawResultBinding((LinearLayout) view, title, image, text);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
