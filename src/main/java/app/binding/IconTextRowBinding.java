/*
 * Inflates or wraps the icon_text_row layout, a LinearLayout row that must contain ivIcon,
 * tvContent and tvTitle. bind checks all three in that order but stores only the root, so callers
 * find the children through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class IconTextRowBinding implements ViewBinding {
    public final LinearLayout rootView;

    public IconTextRowBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static IconTextRowBinding bind(View view) {
        int missingId = R.id.ivIcon;
        // missingId is set to each ID before its lookup, so the exception names the first missing view in
        // check order.
        if (((ImageView) ViewFinder.findChildViewById(view, R.id.ivIcon)) != null) {
            missingId = R.id.tvContent;
            if (((TextView) ViewFinder.findChildViewById(view, R.id.tvContent)) != null) {
                missingId = R.id.tvTitle;
                if (((TextView) ViewFinder.findChildViewById(view, R.id.tvTitle)) != null) {
                    // The three lookups serve only as presence checks: the found views are
                    // discarded, and the root is cast to LinearLayout.
                    return new IconTextRowBinding((LinearLayout) view);
                }
            }
        }
        // For example, a row that has ivIcon and tvContent but no tvTitle leaves missingId at
        // tvTitle, so the message names that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static IconTextRowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent only supplies layout params at inflate time, and viewGroup must not be null when
     * attachToParent is true.
     */
    public static IconTextRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.icon_text_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
