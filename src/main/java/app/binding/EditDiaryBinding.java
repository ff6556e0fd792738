/*
 * Turns the edit_diary layout into a holder of thirteen typed child views under an EmmoBackground
 * root. inflate creates the tree detached, optionally adds it to the parent, and passes the tree's
 * root to bind. bind checks the ids in a fixed nested order, records each id in i before looking
 * it up, and builds the holder only when all are present. The constructor renames the views on
 * storage, so the field names differ from the ids and from the parameter names. A missing view
 * ends bind with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;

import com.lihang.ShadowLayout;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class EditDiaryBinding implements ViewBinding {

    /**
     * Typed as EmmoBackground; bind casts the root to this type only after every child lookup has
     * succeeded.
     */
    public final EmmoBackground rootView;

    public final ConstraintLayout container;

    public final EmmoEditText contentInput;

    public final EmmoEditText titleInput;

    public final ImageView iconRight;

    public final ImageView iconLeft;

    public final LinearLayout toolbarLeft;

    public final LinearLayout toolbarRight;

    public final ShadowLayout shadowLayout;

    public final EmmoTitleBar titleBar;

    public final EmmoTextView saveButton;

    public final EmmoTextView dateText;

    public final EmmoTextView timeText;

    /**
     * The only text field typed as plain TextView; bind casts text_view_view to TextView, so any
     * TextView subclass with that id fits.
     */
    public final TextView weekText;

    /**
     * Arguments are positional and renamed on storage. first_edit_text becomes contentInput and
     * second_edit_text becomes titleInput. first_image_view_2 becomes iconRight and
     * second_image_view_2 becomes iconLeft. The three EmmoTextViews become saveButton, dateText
     * and timeText in that order. Swapping two arguments of the same type still compiles but
     * mislabels the views.
     */
    public EditDiaryBinding(EmmoBackground rootView, ConstraintLayout constraintLayout, EmmoEditText firstEditText, EmmoEditText secondEditText, ImageView firstImageView, ImageView secondImageView, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, ShadowLayout shadowLayout, EmmoTitleBar titleBar, EmmoTextView firstTextView, EmmoTextView secondTextView, EmmoTextView thirdTextView, TextView textView) {
        this.rootView = rootView;
        this.container = constraintLayout;
        this.contentInput = firstEditText;
        this.titleInput = secondEditText;
        this.iconRight = firstImageView;
        this.iconLeft = secondImageView;
        this.toolbarLeft = firstLinearLayout;
        this.toolbarRight = secondLinearLayout;
        this.shadowLayout = shadowLayout;
        this.titleBar = titleBar;
        this.saveButton = firstTextView;
        this.dateText = secondTextView;
        this.timeText = thirdTextView;
        this.weekText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static EditDiaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it.
     */
    public static EditDiaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this returns the layout's own root, not the parent, which bind
        // needs in order to cast it to EmmoBackground.
        View root = inflater.inflate(R.layout.edit_diary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditDiaryBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.constraint_layout;
        // Every lookup casts to the declared type, so a view that has the id but belongs to
        // another class throws ClassCastException instead of reaching the missing-id message.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.constraint_layout);
        if (constraintLayout != null) {
            i = R.id.first_edit_text;
            EmmoEditText firstEditText = (EmmoEditText) ViewFinder.findChildViewById(rootView, R.id.first_edit_text);
            if (firstEditText != null) {
                i = R.id.second_edit_text;
                EmmoEditText secondEditText = (EmmoEditText) ViewFinder.findChildViewById(rootView, R.id.second_edit_text);
                if (secondEditText != null) {
                    i = R.id.first_image_view_2;
                    ImageView firstImageView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.first_image_view_2);
                    if (firstImageView != null) {
                        i = R.id.second_image_view_2;
                        ImageView secondImageView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.second_image_view_2);
                        if (secondImageView != null) {
                            i = R.id.first_linear_layout_2;
                            LinearLayout firstLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.first_linear_layout_2);
                            if (firstLinearLayout != null) {
                                i = R.id.second_linear_layout_2;
                                LinearLayout secondLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.second_linear_layout_2);
                                if (secondLinearLayout != null) {
                                    // ShadowLayout comes from the com.lihang library; like the
                                    // other views, its lookup only checks for presence and its
                                    // cast checks the class.
                                    i = R.id.shadow_layout;
                                    ShadowLayout shadowLayout = (ShadowLayout) ViewFinder.findChildViewById(rootView, R.id.shadow_layout);
                                    if (shadowLayout != null) {
                                        i = R.id.title_bar;
                                        EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, R.id.title_bar);
                                        if (titleBar != null) {
                                            i = R.id.first_text_view_2;
                                            EmmoTextView firstTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.first_text_view_2);
                                            if (firstTextView != null) {
                                                i = R.id.second_text_view_2;
                                                EmmoTextView secondTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.second_text_view_2);
                                                if (secondTextView != null) {
                                                    i = R.id.third_text_view;
                                                    EmmoTextView thirdTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.third_text_view);
                                                    if (thirdTextView != null) {
                                                        // Last check: if every earlier view exists and
                                                        // text_view_view is missing, i holds
                                                        // R.id.text_view_view when control falls through to
                                                        // the exception.
                                                        i = R.id.text_view_view;
                                                        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_view_view);
                                                        if (textView != null) {
                                                            // The root cast happens only here, after all
                                                            // thirteen lookups, so a wrong root class fails with
                                                            // ClassCastException and not with the missing-view
                                                            // message.
                                                            return new EditDiaryBinding((EmmoBackground) rootView, constraintLayout, firstEditText, secondEditText, firstImageView, secondImageView, firstLinearLayout, secondLinearLayout, shadowLayout, titleBar, firstTextView, secondTextView, thirdTextView, textView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the integer id into its full resource name, so the message ends
        // in something like ":id/shadow_layout" rather than a bare number.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
