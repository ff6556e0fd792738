/*
 * Gives typed access to the date_picker layout's date wheel and two image views. inflate builds
 * the layout and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each required child by ID in a fixed order, stops at the first absent
 * one, and keeps the root as a FrameLayout for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.wheelpicker.widget.DateWheelLayout;

import androidx.viewbinding.ViewBinding;

public final class DatePickerBinding3 implements ViewBinding {
    public final DateWheelLayout dateWheel;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final FrameLayout root;

    public DatePickerBinding3(FrameLayout root, DateWheelLayout dateWheel, ImageView imageView1,
                               ImageView imageView2) {
        this.root = root;
        this.dateWheel = dateWheel;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
    }

    /**
     * id is set before each lookup, so the exception names the first missing view. picker_layout
     * is required but not kept. root is cast to FrameLayout only after every lookup succeeds.
     */
    public static DatePickerBinding3 bind(View root) {
        int id;

        id = R.id.date_wheel;
        DateWheelLayout dateWheel = ViewFinder.findChildView(root, id);
        if (dateWheel != null) {
            id = R.id.picker_image_1;
            ImageView imageView1 = ViewFinder.findChildView(root, id);
            if (imageView1 != null) {
                id = R.id.picker_image_2;
                ImageView imageView2 = ViewFinder.findChildView(root, id);
                if (imageView2 != null) {
                    id = R.id.picker_layout;
                    if ((LinearLayout) ViewFinder.findChildView(root, id) != null) {
                        return new DatePickerBinding3((FrameLayout) root, dateWheel, imageView1, imageView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static DatePickerBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DatePickerBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root from parent's layout
        // params, and the addView below does the attaching, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.date_picker, parent, false);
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
