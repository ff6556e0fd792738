package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * All fields are non-null after bind, and the root must be a GlobalEmmoBackground.
 */
public final class TitleBarPageBinding2 implements ViewBinding {
    public final GlobalEmmoBackground rootView;
    public final AppCompatButton actionButton;
    public final AppCompatButton cancelButton;
    public final AppCompatButton confirmButton;
    public final LinearLayout contentLayout;
    public final TextView counterText;
    public final EmmoTextView hintText;
    public final EmmoTextView messageText;
    public final ProgressBar progressBar;
    public final EmmoTitleBar titleBar;
    // The backup screen's own buttons (BackupActivity), looked up in the root.
    public final AppCompatButton backupButton;
    public final AppCompatButton restoreButton;
    public final AppCompatButton closeButton;
    public final EmmoTextView importText;

    /**
     * Parameter order follows bind's lookup order, not field order. messageText is the fourth
     * argument, between cancelButton and confirmButton, and counterText comes before hintText.
     * Swapping two buttons or two text views compiles but crosses the fields.
     */
    public TitleBarPageBinding2(GlobalEmmoBackground globalEmmoBackground, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, EmmoTextView emmoTextView, AppCompatButton appCompatButton3, ProgressBar progressBar, LinearLayout linearLayout, EmmoTitleBar emmoTitleBar, TextView textView, EmmoTextView emmoTextView2) {
        this.rootView = globalEmmoBackground;
        this.actionButton = appCompatButton;
        this.cancelButton = appCompatButton2;
        this.messageText = emmoTextView;
        this.confirmButton = appCompatButton3;
        this.progressBar = progressBar;
        this.contentLayout = linearLayout;
        this.titleBar = emmoTitleBar;
        this.counterText = textView;
        this.hintText = emmoTextView2;
        this.backupButton = globalEmmoBackground.findViewById(emmo.diary.app.R.id.backup_button);
        this.restoreButton = globalEmmoBackground.findViewById(emmo.diary.app.R.id.restore_button);
        this.closeButton = globalEmmoBackground.findViewById(emmo.diary.app.R.id.close_button);
        this.importText = globalEmmoBackground.findViewById(emmo.diary.app.R.id.import_text);
    }

    /**
     * Each lookup updates missingId first, so a null result reports that exact id. Checks stop at
     * the first missing view, so one call reports only one id even when several are absent.
     */
    public static TitleBarPageBinding2 bind(View view) {
        int missingId = 2131362010;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findView(view, 2131362010);
        if (appCompatButton != null) {
            missingId = 2131362032;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewFinder.findView(view, 2131362032);
            if (appCompatButton2 != null) {
                missingId = 2131362033;
                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, 2131362033);
                if (emmoTextView != null) {
                    missingId = 2131362065;
                    AppCompatButton appCompatButton3 = (AppCompatButton) ViewFinder.findView(view, 2131362065);
                    if (appCompatButton3 != null) {
                        missingId = 2131363523;
                        ProgressBar progressBar = (ProgressBar) ViewFinder.findView(view, 2131363523);
                        if (progressBar != null) {
                            missingId = 2131363809;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, 2131363809);
                            if (linearLayout != null) {
                                missingId = 2131363895;
                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findView(view, 2131363895);
                                if (emmoTitleBar != null) {
                                    missingId = 2131363979;
                                    TextView textView = (TextView) ViewFinder.findView(view, 2131363979);
                                    if (textView != null) {
                                        missingId = 2131364129;
                                        EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, 2131364129);
                                        if (emmoTextView2 != null) {
                                            return new TitleBarPageBinding2((GlobalEmmoBackground) view, appCompatButton, appCompatButton2, emmoTextView, appCompatButton3, progressBar, linearLayout, emmoTitleBar, textView, emmoTextView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If missingId is not a known resource, getResourceName throws its own exception instead
        // of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static TitleBarPageBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent is used for layout params only, and addView attaches. A null parent with
     * attachToParent true fails there.
     */
    public static TitleBarPageBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558430, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
