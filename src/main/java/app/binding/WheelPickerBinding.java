/*
 * Binds the wheel_picker_2 layout, a LinearLayout root that must contain three TextViews and three
 * NumberWheelViews, checked as text-then-wheel pairs. bind throws a NullPointerException naming
 * the first absent view, and the binding's only field is the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import emmo.diary.app.view.wheelview.widget.NumberWheelView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class WheelPickerBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public WheelPickerBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static WheelPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WheelPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind casts the layout's own root; attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.wheel_picker_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WheelPickerBinding bind(View rootView) {
        // Lookups alternate between a text view and a wheel view, and i follows them. For example,
        // if number_wheel_view_view_2 is absent, i stays on that ID and the last text and wheel
        // are not checked.
        int i = R.id.text_view_view_47;
        TextView hourLabel = (TextView) ViewFinder.find(rootView, R.id.text_view_view_47);
        if (hourLabel != null) {
            i = R.id.number_wheel_view_view;
            NumberWheelView hour = (NumberWheelView) ViewFinder.find(rootView, R.id.number_wheel_view_view);
            if (hour != null) {
                i = R.id.text_view_view_48;
                TextView minuteLabel = (TextView) ViewFinder.find(rootView, R.id.text_view_view_48);
                if (minuteLabel != null) {
                    i = R.id.number_wheel_view_view_2;
                    NumberWheelView minute = (NumberWheelView) ViewFinder.find(rootView, R.id.number_wheel_view_view_2);
                    if (minute != null) {
                        i = R.id.text_view_view_49;
                        TextView secondLabel = (TextView) ViewFinder.find(rootView, R.id.text_view_view_49);
                        if (secondLabel != null) {
                            i = R.id.number_wheel_view_view_3;
                            NumberWheelView second = (NumberWheelView) ViewFinder.find(rootView, R.id.number_wheel_view_view_3);
                            if (second != null) {
                                // Reached only after all six lookups succeed; the root is then
                                // cast to LinearLayout, which throws ClassCastException for any
                                // other root type.
                                return new WheelPickerBinding((LinearLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
