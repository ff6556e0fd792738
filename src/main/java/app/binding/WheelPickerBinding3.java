/*
 * Binds a layout rooted at a LinearLayout that must contain a TextView under text_view_view_53 and
 * a WheelView under wheel_view_view_4. Neither child is stored, so the binding exposes only the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.wheelview.widget.WheelView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class WheelPickerBinding3 implements ViewBinding {
    public final LinearLayout rootView;

    public WheelPickerBinding3(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static WheelPickerBinding3 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static WheelPickerBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.wheel_picker3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static WheelPickerBinding3 bind(View view) {
        // missingId starts at the first ID and moves to the second once the first is found, so the
        // throw names whichever check failed first.
        int missingId = R.id.text_view_view_53;
        if (((TextView) ViewFinder.findChildViewById(view, R.id.text_view_view_53)) != null) {
            missingId = R.id.wheel_view_view_4;
            if (((WheelView) ViewFinder.findChildViewById(view, R.id.wheel_view_view_4)) != null) {
                // The root cast runs only after both children are found; a non-LinearLayout root
                // throws ClassCastException here.
                return new WheelPickerBinding3((LinearLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
