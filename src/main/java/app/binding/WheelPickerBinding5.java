/*
 * Confirms that a wheel_picker layout holds three label texts, three number wheels and one wheel
 * view, and keeps only its LinearLayout root. inflate builds the layout and passes the root to
 * bind, which checks seven IDs in a fixed order and throws naming the first one absent. None of
 * the found views is kept, so getRoot is the only access the binding offers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.wheelview.widget.NumberWheelView;
import emmo.diary.app.view.wheelview.widget.WheelView;

import androidx.viewbinding.ViewBinding;

public final class WheelPickerBinding5 implements ViewBinding {
    public final LinearLayout root;

    public WheelPickerBinding5(LinearLayout root) {
        this.root = root;
    }

    /**
     * Check order is wheel_label_1, wheel_number_1, wheel_view, wheel_label_2, wheel_number_2,
     * wheel_label_3, wheel_number_3. Because wheel_view comes before the second pair, a layout
     * lacking both wheel_view and wheel_label_2 reports wheel_view.
     */
    public static WheelPickerBinding5 bind(View root) {
        int id;

        // Required views that get no field of their own
        id = R.id.wheel_label_1;
        if ((TextView) ViewFinder.findChildView(root, id) != null) {
            id = R.id.wheel_number_1;
            if ((NumberWheelView) ViewFinder.findChildView(root, id) != null) {
                id = R.id.wheel_view;
                if ((WheelView) ViewFinder.findChildView(root, id) != null) {
                    id = R.id.wheel_label_2;
                    if ((TextView) ViewFinder.findChildView(root, id) != null) {
                        id = R.id.wheel_number_2;
                        if ((NumberWheelView) ViewFinder.findChildView(root, id) != null) {
                            id = R.id.wheel_label_3;
                            if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                id = R.id.wheel_number_3;
                                if ((NumberWheelView) ViewFinder.findChildView(root, id) != null) {
                                    return new WheelPickerBinding5((LinearLayout) root);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static WheelPickerBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. With attachToParent true it must be
     * non-null, as addView is called on it before bind.
     */
    public static WheelPickerBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wheel_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
