package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import emmo.diary.app.view.wheelview.widget.NumberWheelView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * Only the root is held, but bind still requires the hour, minute and second wheels and their
 * labels.
 */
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

    /**
     * parent may be null only when attachToParent is false.
     */
    public static WheelPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131560124, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each label before its wheel, in hour, minute, second order. Binding stops at the
     * first missing view, and the NullPointerException names it.
     */
    public static WheelPickerBinding bind(View rootView) {
        int i = 2131364265;
        TextView hourLabel = (TextView) ViewFinder.find(rootView, 2131364265);
        if (hourLabel != null) {
            i = 2131364266;
            NumberWheelView hour = (NumberWheelView) ViewFinder.find(rootView, 2131364266);
            if (hour != null) {
                i = 2131364267;
                TextView minuteLabel = (TextView) ViewFinder.find(rootView, 2131364267);
                if (minuteLabel != null) {
                    i = 2131364268;
                    NumberWheelView minute = (NumberWheelView) ViewFinder.find(rootView, 2131364268);
                    if (minute != null) {
                        i = 2131364270;
                        TextView secondLabel = (TextView) ViewFinder.find(rootView, 2131364270);
                        if (secondLabel != null) {
                            i = 2131364271;
                            NumberWheelView second = (NumberWheelView) ViewFinder.find(rootView, 2131364271);
                            if (second != null) {
                                // A root that is not a LinearLayout throws ClassCastException
                                // here.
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
