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

/**
 * Holds the views of one inflated editing layout, rooted at an EmmoBackground. Every field is
 * non-null when built through bind; the constructor itself does no checks.
 */
public final class EditDiaryBinding implements ViewBinding {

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
     * This is declared as a plain TextView, unlike the EmmoTextView fields, so its lookup accepts
     * any TextView with that id.
     */
    public final TextView weekText;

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

    /**
     * Inflates with no parent, so the root gets no container layout params until it is added.
     */
    public static EditDiaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to inflate only for layout params. Attaching happens by addView, so the
     * returned binding always wraps the inflated root. When attachToParent is true, parent must be
     * non-null or addView throws a NullPointerException.
     */
    public static EditDiaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558467, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Thirteen views are checked in a fixed order and the chain stops at the first missing one.
     * rootView must be an EmmoBackground; that cast is the final step.
     */
    public static EditDiaryBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = 2131362276;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, 2131362276);
        if (constraintLayout != null) {
            i = 2131362489;
            EmmoEditText firstEditText = (EmmoEditText) ViewFinder.findChildViewById(rootView, 2131362489);
            if (firstEditText != null) {
                i = 2131362496;
                EmmoEditText secondEditText = (EmmoEditText) ViewFinder.findChildViewById(rootView, 2131362496);
                if (secondEditText != null) {
                    i = 2131362773;
                    ImageView firstImageView = (ImageView) ViewFinder.findChildViewById(rootView, 2131362773);
                    if (firstImageView != null) {
                        i = 2131362793;
                        ImageView secondImageView = (ImageView) ViewFinder.findChildViewById(rootView, 2131362793);
                        if (secondImageView != null) {
                            i = 2131363080;
                            LinearLayout firstLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363080);
                            if (firstLinearLayout != null) {
                                i = 2131363088;
                                LinearLayout secondLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363088);
                                if (secondLinearLayout != null) {
                                    i = 2131363739;
                                    ShadowLayout shadowLayout = (ShadowLayout) ViewFinder.findChildViewById(rootView, 2131363739);
                                    if (shadowLayout != null) {
                                        i = 2131363895;
                                        EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, 2131363895);
                                        if (titleBar != null) {
                                            i = 2131363959;
                                            EmmoTextView firstTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131363959);
                                            if (firstTextView != null) {
                                                i = 2131363981;
                                                EmmoTextView secondTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131363981);
                                                if (secondTextView != null) {
                                                    i = 2131364120;
                                                    EmmoTextView thirdTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364120);
                                                    if (thirdTextView != null) {
                                                        i = 2131364152;
                                                        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, 2131364152);
                                                        if (textView != null) {
                                                            // The cast runs only after all thirteen lookups
                                                            // succeed, so a wrong root type surfaces as
                                                            // ClassCastException rather than as a missing view.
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
        // i holds the id of the first failed lookup, so the message points at exactly one view.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
