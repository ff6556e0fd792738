/*
 * Binds the picker_date layout, whose root must be a LinearLayout. It first checks seven required
 * children: the left and right images, the header layout, the container, the header text, the
 * ViewPager2 pager and the DateWheelLayout wheel. bind checks them in that fixed order and throws
 * on the first one that is missing. inflate creates the layout and hands it to bind. Only the root
 * is stored, so every checked child is reached through it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.wheelpicker.widget.DateWheelLayout;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class DatePickerBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public DatePickerBinding(LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    public static DatePickerBinding bind(View view) {
        // id always holds the id that is being checked. If one lookup returns null, the message at
        // the end names that view. For example, with leftImg and rightImg found but layoutHeader
        // absent, the exception names layoutHeader and no later id is tried.
        int id = R.id.leftImg;
        ImageView leftImageView = (ImageView) ViewFinder.findChildViewById(view, id);
        if (leftImageView != null) {
            id = R.id.rightImg;
            ImageView rightImageView = (ImageView) ViewFinder.findChildViewById(view, id);
            if (rightImageView != null) {
                id = R.id.layoutHeader;
                LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (headerLayout != null) {
                    id = R.id.rvContaner;
                    RelativeLayout rvContainer = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                    if (rvContainer != null) {
                        id = R.id.textHeader;
                        EmmoTextView headerTextView = (EmmoTextView) ViewFinder.findChildViewById(view, id);
                        if (headerTextView != null) {
                            id = R.id.pickerViewPager;
                            ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(view, id);
                            if (viewPager2 != null) {
                                id = R.id.wheelDate;
                                DateWheelLayout dateWheelLayout = (DateWheelLayout) ViewFinder.findChildViewById(view, id);
                                if (dateWheelLayout != null) {
                                    // A root of any type other than LinearLayout fails this cast
                                    // with ClassCastException after all seven checks pass.
                                    return new DatePickerBinding((LinearLayout) view);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message. An id that is unknown to the resources would throw Resources.NotFoundException
        // instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DatePickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DatePickerBinding inflate(LayoutInflater layoutInflater, ViewGroup container,
                                            boolean attachToParent) {
        // The container is passed only for its layout parameters, and attachToRoot is false. The
        // view is then added manually when asked, so container must be non-null whenever
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.picker_date, container, false);
        if (attachToParent)
            container.addView(inflate);
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
