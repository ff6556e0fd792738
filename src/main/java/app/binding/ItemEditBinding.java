/*
 * Binds one inflated edit-list row, a LinearLayout holding an edit field, two images and two text
 * views. inflate creates the row and hands it to bind. bind checks five ids and fails on the first
 * one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ItemEditBinding implements ViewBinding {
    public final LinearLayout root;

    public final EmmoEditText editText;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final EmmoTextView firstText;

    public final EmmoTextView secondText;

    public ItemEditBinding(LinearLayout root, EmmoEditText editText,
            ImageView firstImage, ImageView secondImage,
            EmmoTextView firstText, EmmoTextView secondText) {
        this.root = root;
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemEditBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.emmo_layout_edit_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEditBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The view under edit_password becomes the editText field.
            id = R.id.edit_password;
            EmmoEditText editPassword = (EmmoEditText) ViewFinder.findView(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.left_image;
            ImageView leftImage = (ImageView) ViewFinder.findView(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.right_image;
            ImageView rightImage = (ImageView) ViewFinder.findView(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            // The root is cast between the image and text lookups. So a non-LinearLayout root
            // throws ClassCastException only when both images exist, and before text_left is
            // checked.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.text_left;
            EmmoTextView textLeft = (EmmoTextView) ViewFinder.findView(rootView, id);
            if (textLeft == null) {
                break missingId;
            }

            id = R.id.text_right;
            EmmoTextView textRight = (EmmoTextView) ViewFinder.findView(rootView, id);
            if (textRight == null) {
                break missingId;
            }

            // The left image and text fill the first fields, and the right image and text fill the
            // second fields.
            return new ItemEditBinding(root, editPassword, leftImage, rightImage, textLeft, textRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of whichever of the five ids was missing
        // first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
