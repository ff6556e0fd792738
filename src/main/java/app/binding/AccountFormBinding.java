/*
 * Turns one inflated layout into a typed holder: a GlobalEmmoBackground root plus thirteen
 * descendant views exposed as public final fields. Both inflate overloads end in bind, and a
 * caller holding an already inflated root can call bind directly. bind looks the children up one
 * at a time in a fixed order, stops at the first absent one and throws a NullPointerException
 * naming it. Only when every lookup succeeds does it call the constructor, so an instance made by
 * bind has no null child field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class AccountFormBinding implements ViewBinding {
    /**
     * This is also what getRoot returns. bind fills it by casting the view it was given, and that
     * cast runs only after every child lookup has succeeded, so a root of another type shows up as
     * a ClassCastException rather than as the missing-view error.
     */
    public final GlobalEmmoBackground rootView;
    /**
     * Each button is filled from an ID whose name differs from the field's: backButton from
     * account_button, cancelButton from advanced_mode_button, confirmButton from confirm_button_2,
     * nextButton from option_button, primaryButton from alternate_button, secondaryButton from
     * sign_up_button and tertiaryButton from switch_button. Only argument order in bind ties them
     * together.
     */
    public final AppCompatButton backButton;
    public final AppCompatButton cancelButton;
    public final AppCompatButton confirmButton;
    public final ImageView icon;
    /**
     * loadingView and progressView share the type EmmoLoadingView: loadingView is the view under
     * form_area and progressView the one under waiting_area, so swapping their arguments would
     * still compile and would swap them without any error.
     */
    public final EmmoLoadingView loadingView;
    public final AppCompatButton nextButton;
    public final AppCompatButton primaryButton;
    /**
     * logo is the ImageView under status_icon, while icon is the one under form_icon.
     */
    public final ImageView logo;
    public final AppCompatButton secondaryButton;
    public final AppCompatButton tertiaryButton;
    public final EmmoTitleBar titleBar;
    public final EmmoLoadingView progressView;
    public final EditText inputField;

    /**
     * Stores each argument in one field without checking it, so a caller who uses this constructor
     * directly rather than bind can leave fields null; seven arguments are AppCompatButtons told
     * apart only by position.
     */
    public AccountFormBinding(GlobalEmmoBackground globalEmmoBackground, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatButton appCompatButton3, ImageView imageView, EmmoLoadingView emmoLoadingView, AppCompatButton appCompatButton4, AppCompatButton appCompatButton5, ImageView imageView2, AppCompatButton appCompatButton6, AppCompatButton appCompatButton7, EmmoTitleBar emmoTitleBar, EmmoLoadingView emmoLoadingView2, EditText editText) {
        this.rootView = globalEmmoBackground;
        this.backButton = appCompatButton;
        this.cancelButton = appCompatButton2;
        this.confirmButton = appCompatButton3;
        this.icon = imageView;
        this.loadingView = emmoLoadingView;
        this.nextButton = appCompatButton4;
        this.primaryButton = appCompatButton5;
        this.logo = imageView2;
        this.secondaryButton = appCompatButton6;
        this.tertiaryButton = appCompatButton7;
        this.titleBar = emmoTitleBar;
        this.progressView = emmoLoadingView2;
        this.inputField = editText;
    }

    public static AccountFormBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, no LayoutParams are generated from the root's layout attributes, and
        // nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. With attachToParent true the view is
     * added to viewGroup, which must then be non-null, before bind checks its children.
     */
    public static AccountFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false so that the inflater returns the inflated root itself
        // instead of the parent; attaching by hand afterwards keeps the returned view the same for
        // both values of attachToParent.
        View inflate = layoutInflater.inflate(R.layout.account_form, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a required child is absent the exception is thrown while
        // the new view is already in viewGroup.
        return bind(inflate);
    }

    public static AccountFormBinding bind(View view) {
        // i is set to each ID just before its lookup, so when a lookup returns null and control
        // falls through to the throw, i names that first missing view; for example, an absent
        // confirm_button_2 leaves i at confirm_button_2, and the later IDs are never tried.
        int i = R.id.account_button;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.account_button);
        if (appCompatButton != null) {
            i = R.id.advanced_mode_button;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.advanced_mode_button);
            if (appCompatButton2 != null) {
                i = R.id.confirm_button_2;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.confirm_button_2);
                if (appCompatButton3 != null) {
                    i = R.id.form_icon;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.form_icon);
                    if (imageView != null) {
                        i = R.id.form_area;
                        EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findChildViewById(view, R.id.form_area);
                        if (emmoLoadingView != null) {
                            i = R.id.option_button;
                            AppCompatButton appCompatButton4 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.option_button);
                            if (appCompatButton4 != null) {
                                i = R.id.alternate_button;
                                AppCompatButton appCompatButton5 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.alternate_button);
                                if (appCompatButton5 != null) {
                                    i = R.id.status_icon;
                                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.status_icon);
                                    if (imageView2 != null) {
                                        i = R.id.sign_up_button;
                                        AppCompatButton appCompatButton6 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.sign_up_button);
                                        if (appCompatButton6 != null) {
                                            i = R.id.switch_button;
                                            AppCompatButton appCompatButton7 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.switch_button);
                                            if (appCompatButton7 != null) {
                                                i = R.id.title_bar;
                                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, R.id.title_bar);
                                                if (emmoTitleBar != null) {
                                                    i = R.id.waiting_area;
                                                    EmmoLoadingView emmoLoadingView2 = (EmmoLoadingView) ViewFinder.findChildViewById(view, R.id.waiting_area);
                                                    if (emmoLoadingView2 != null) {
                                                        i = R.id.input_field;
                                                        EditText editText = (EditText) ViewFinder.findChildViewById(view, R.id.input_field);
                                                        if (editText != null) {
                                                            return new AccountFormBinding((GlobalEmmoBackground) view, appCompatButton, appCompatButton2, appCompatButton3, imageView, emmoLoadingView, appCompatButton4, appCompatButton5, imageView2, appCompatButton6, appCompatButton7, emmoTitleBar, emmoLoadingView2, editText);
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
        // getResourceName yields the full package:type/entry name, so the message identifies the
        // view by name rather than by its integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
