/*
 * Binds the constraint_detail layout: a ConstraintLayout root holding a RelativeLayout, three
 * ImageViews, a LinearLayout, a ScrollView and two EmmoTextViews. The inflate overloads create the
 * tree and call bind, which checks eight children by id and keeps seven of them in fields. The
 * ScrollView is checked for presence only. The constructor just stores what bind found, and
 * getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class ConstraintDetailBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final RelativeLayout relativeLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final LinearLayout linearLayout;
    public final EmmoTextView firstText;
    public final EmmoTextView secondText;

    public ConstraintDetailBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootView = constraintLayout;
        this.relativeLayout = relativeLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.linearLayout = linearLayout;
        this.firstText = emmoTextView;
        this.secondText = emmoTextView2;
    }

    public static ConstraintDetailBinding bind(View view) {
        int i = R.id.constraint_detail_binding;
        RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (relativeLayout != null) {
            i = R.id.text_view_view_29;
            // Whatever view has this id must be an ImageView, or the cast throws
            // ClassCastException before the null check is reached; the same holds for the next two
            // lookups.
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.title_text_7;
                ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = R.id.subtitle_text_3;
                    ImageView imageView3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (imageView3 != null) {
                        i = R.id.constraint_detail_binding_2;
                        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            // The root is cast before the remaining lookups, so a root that is not
                            // a ConstraintLayout throws ClassCastException even when later
                            // children are also missing.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            // Its result is dropped after the null check, so code that needs this
                            // ScrollView has to find it again through getRoot; if it is missing,
                            // bind throws with this id in the message.
                            i = R.id.scroll_view_view;
                            // Required scroll view, not kept as a field
                            if (((ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, i)) != null) {
                                i = R.id.constraint_detail_binding_3;
                                EmmoTextView emmoTextView = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (emmoTextView != null) {
                                    i = R.id.text_view_view;
                                    EmmoTextView emmoTextView2 = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (emmoTextView2 != null) {
                                        // Constructor arguments follow the lookup order, leaving
                                        // out the ScrollView.
                                        return new ConstraintDetailBinding(constraintLayout, relativeLayout, imageView, imageView2, imageView3, linearLayout, emmoTextView, emmoTextView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the first child that came back null, and getResourceName turns it into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ConstraintDetailBinding inflate(LayoutInflater layoutInflater) {
        // Null parent and no attach: the returned root has no parent until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ConstraintDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; the view is added below only when attachToParent is true,
        // and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.constraint_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding happens after any addView, so a failed bind leaves the inflated view inside
        // viewGroup.
        return bind(inflate);
    }
}
