/*
 * Binds the editor_item layout. It pairs an edit text, two image views and two text views with a
 * LinearLayout root. inflate creates the tree and hands it to bind, which checks each child by id
 * and builds the holder only when all five are present. getRoot returns the LinearLayout for
 * adding to a container or dialog.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class EditorItemBinding implements ViewBinding {

    public final LinearLayout rootLayout;


    public final EmmoEditText input;


    public final ImageView closeButton;


    public final ImageView submitButton;


    public final EmmoTextView titleText;


    public final EmmoTextView descriptionText;


    /**
     * Arguments map one to one, in declaration order, onto the fields. Calling this constructor
     * directly skips every presence check that bind performs.
     */
    public EditorItemBinding(LinearLayout linearLayout, EmmoEditText emmoEditText, ImageView imageView, ImageView imageView2, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootLayout = linearLayout;
        this.input = emmoEditText;
        this.closeButton = imageView;
        this.submitButton = imageView2;
        this.titleText = emmoTextView;
        this.descriptionText = emmoTextView2;
    }

    /**
     * Lookups run in the order diary_edit_text_view, image_start_2, second_image_3, label_2,
     * text_view_view. The first null sets i, and the exception reports that id by resource name.
     * The two images become closeButton and submitButton in that order, and label_2 and
     * text_view_view become titleText and descriptionText.
     */
    public static EditorItemBinding bind(View view) {
        int i;
        EmmoEditText emmoEditText = (EmmoEditText) ViewFinder.findView(view, R.id.diary_edit_text_view);
        if (emmoEditText != null) {
            ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_start_2);
            if (imageView != null) {
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.second_image_3);
                if (imageView2 != null) {
                    // The root is cast here, between the lookups. A root that is not a
                    // LinearLayout throws ClassCastException once the edit text and both images
                    // are found, before the two text views are checked.
                    LinearLayout linearLayout = (LinearLayout) view;
                    EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.label_2);
                    if (emmoTextView != null) {
                        EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.text_view_view);
                        if (emmoTextView2 != null) {
                            return new EditorItemBinding(linearLayout, emmoEditText, imageView, imageView2, emmoTextView, emmoTextView2);
                        }
                        i = R.id.text_view_view;
                    } else {
                        i = R.id.label_2;
                    }
                } else {
                    i = R.id.second_image_3;
                }
            } else {
                i = R.id.image_start_2;
            }
        } else {
            i = R.id.diary_edit_text_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with a null parent, so the root gets no parent layout params and is not attached.
     */
    public static EditorItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * The parent only supplies layout params during inflation. It is attached by addView when
     * attachToParent is true, and then a null parent throws.
     */
    public static EditorItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.editor_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
