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

/**
 * Binding whose root must be a GlobalEmmoBackground and which keeps every required child as a
 * field. All thirteen lookups must succeed or bind throws.
 */
public final class AccountFormBinding implements ViewBinding {
    public final GlobalEmmoBackground rootView;
    public final AppCompatButton backButton;
    public final AppCompatButton cancelButton;
    public final AppCompatButton confirmButton;
    public final ImageView icon;
    public final EmmoLoadingView loadingView;
    public final AppCompatButton nextButton;
    public final AppCompatButton primaryButton;
    public final ImageView logo;
    public final AppCompatButton secondaryButton;
    public final AppCompatButton tertiaryButton;
    public final EmmoTitleBar titleBar;
    public final EmmoLoadingView progressView;
    public final EditText inputField;

    /**
     * Parameters are stored one to one in the order given. Seven share the AppCompatButton type,
     * two are ImageViews and two are EmmoLoadingViews, so a swapped argument compiles yet wires a
     * field to the wrong view.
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
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. With z true the view is
     * added to viewGroup, which must then be non-null, before bind checks its children.
     */
    public static AccountFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558501, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AccountFormBinding bind(View view) {
        // i is set to each ID just before its lookup. When the chain falls through, the exception
        // names the first view that was not found.
        int i = 2131361903;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(view, 2131361903);
        if (appCompatButton != null) {
            i = 2131361904;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewFinder.findChildViewById(view, 2131361904);
            if (appCompatButton2 != null) {
                i = 2131362607;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewFinder.findChildViewById(view, 2131362607);
                if (appCompatButton3 != null) {
                    i = 2131363520;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131363520);
                    if (imageView != null) {
                        i = 2131363522;
                        EmmoLoadingView emmoLoadingView = (EmmoLoadingView) ViewFinder.findChildViewById(view, 2131363522);
                        if (emmoLoadingView != null) {
                            i = 2131363569;
                            AppCompatButton appCompatButton4 = (AppCompatButton) ViewFinder.findChildViewById(view, 2131363569);
                            if (appCompatButton4 != null) {
                                i = 2131363570;
                                AppCompatButton appCompatButton5 = (AppCompatButton) ViewFinder.findChildViewById(view, 2131363570);
                                if (appCompatButton5 != null) {
                                    i = 2131363658;
                                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, 2131363658);
                                    if (imageView2 != null) {
                                        i = 2131363679;
                                        AppCompatButton appCompatButton6 = (AppCompatButton) ViewFinder.findChildViewById(view, 2131363679);
                                        if (appCompatButton6 != null) {
                                            i = 2131363822;
                                            AppCompatButton appCompatButton7 = (AppCompatButton) ViewFinder.findChildViewById(view, 2131363822);
                                            if (appCompatButton7 != null) {
                                                i = 2131363895;
                                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, 2131363895);
                                                if (emmoTitleBar != null) {
                                                    i = 2131364213;
                                                    EmmoLoadingView emmoLoadingView2 = (EmmoLoadingView) ViewFinder.findChildViewById(view, 2131364213);
                                                    if (emmoLoadingView2 != null) {
                                                        i = 2131364297;
                                                        EditText editText = (EditText) ViewFinder.findChildViewById(view, 2131364297);
                                                        if (editText != null) {
                                                            // Argument order here must follow the constructor's
                                                            // parameter order exactly, and it matches the order
                                                            // of the lookups. The cast fails with
                                                            // ClassCastException if the root is not a
                                                            // GlobalEmmoBackground.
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
        // Only reached after a null lookup, never when all thirteen children are present.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the same object as the rootView field, typed as View.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
