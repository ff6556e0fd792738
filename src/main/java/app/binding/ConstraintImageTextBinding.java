/*
 * Inflates or wraps the constraint_image_text layout and exposes its ConstraintLayout root with an
 * icon ImageView and a text TextView. Each inflate overload ends in bind, which checks both
 * children before it builds the binding, so an instance returned by bind always holds a non-null
 * icon and text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView text;

    public ConstraintImageTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.text = textView;
    }

    /**
     * icon comes from img_service and text from tv_service. Both are required and are
     * checked in that order.
     */
    public static ConstraintImageTextBinding bind(View view) {
        int missingId = R.id.img_service;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.img_service);
        if (imageView != null) {
            missingId = R.id.tv_service;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_service);
            if (textView != null) {
                // The root is cast without a check, so a view that is not a ConstraintLayout
                // throws ClassCastException here even when both children are found.
                return new ConstraintImageTextBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        // This line runs only when a lookup returned null. missingId then holds img_service or
        // tv_service, and getResourceName turns it into the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Neither a parent nor attaching is used, so the returned root stays detached until the caller
     * adds it.
     */
    public static ConstraintImageTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ConstraintImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is done by hand after inflating, so bind always receives the inflated root. attachToParent
        // true with a null parent throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.constraint_image_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
