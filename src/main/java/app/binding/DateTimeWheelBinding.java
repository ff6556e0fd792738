/*
 * Binds the date_time_wheel layout, whose root is a LinearLayout holding a date wheel and a time
 * wheel layout. inflate creates the tree and passes it to bind. bind requires both children to be
 * present but stores only the root, so callers reach the wheels through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.dialog.DateWheelDialog;
import emmo.diary.app.view.wheelpicker.widget.TimeWheelLayout;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class DateTimeWheelBinding implements ViewBinding {

    public final LinearLayout rootLayout;


    public DateTimeWheelBinding(LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    /**
     * Checks date_wheel_dialog_view first, then time_wheel_layout_view. missingId holds whichever
     * one is not found first, and the exception reports it by resource name. A root that is not a
     * LinearLayout fails the cast only after both lookups succeed.
     */
    public static DateTimeWheelBinding bind(View view) {
        int missingId;
        DateWheelDialog dateWheelDialog = (DateWheelDialog) ViewFinder.findView(view, R.id.date_wheel_dialog_view);
        if (dateWheelDialog != null) {
            TimeWheelLayout timeWheelLayout = (TimeWheelLayout) ViewFinder.findView(view, R.id.time_wheel_layout_view);
            if (timeWheelLayout != null) {
                return new DateTimeWheelBinding((LinearLayout) view);
            }
            missingId = R.id.time_wheel_layout_view;
        } else {
            missingId = R.id.date_wheel_dialog_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static DateTimeWheelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * With attachToParent true, a null parent makes addView throw. With attachToParent false, the
     * parent only supplies layout params and the root stays detached.
     */
    public static DateTimeWheelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.date_time_wheel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
