/*
 * Binds the title_bar_page2 layout, rooted at a GlobalEmmoBackground, to fields for its title bar,
 * buttons, texts, progress bar and content area. bind requires nine children in a fixed order and
 * throws naming the first absent id. The constructor then looks up four more views on the root
 * without those checks. inflate creates the layout, attaches it only when asked and passes it to
 * bind.
 */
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
import emmo.diary.app.R;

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
    /**
     * Like backupButton, this field, closeButton and importText are filled by findViewById in the
     * constructor, which returns null when no descendant has the id. Nothing rejects null here, so
     * each may be null even when all required views are present.
     */
    public final AppCompatButton restoreButton;
    public final AppCompatButton closeButton;
    public final EmmoTextView importText;

    /**
     * The ten arguments cover the required views. The three AppCompatButton slots share a type, so
     * passing them in another order still compiles and silently swaps actionButton, cancelButton
     * and confirmButton.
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
        // findViewById is generic, so its result is cast to the field's type; a view of another
        // class under backup_button throws ClassCastException during construction.
        this.backupButton = globalEmmoBackground.findViewById(emmo.diary.app.R.id.backup_button);
        this.restoreButton = globalEmmoBackground.findViewById(emmo.diary.app.R.id.restore_button);
        this.closeButton = globalEmmoBackground.findViewById(emmo.diary.app.R.id.close_button);
        this.importText = globalEmmoBackground.findViewById(emmo.diary.app.R.id.import_text);
    }

    public static TitleBarPageBinding2 bind(View view) {
        // The view under title_text_2 is cast to AppCompatButton and kept as actionButton. The
        // missingId chain then reports the first of nine ids that is absent, for instance
        // message_text if both buttons before it were found.
        int missingId = R.id.title_text_2;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findView(view, R.id.title_text_2);
        if (appCompatButton != null) {
            missingId = R.id.app_compat_button_view_3;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewFinder.findView(view, R.id.app_compat_button_view_3);
            if (appCompatButton2 != null) {
                missingId = R.id.message_text;
                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.message_text);
                if (emmoTextView != null) {
                    missingId = R.id.confirm_button_3;
                    AppCompatButton appCompatButton3 = (AppCompatButton) ViewFinder.findView(view, R.id.confirm_button_3);
                    if (appCompatButton3 != null) {
                        missingId = R.id.progress_bar_2;
                        ProgressBar progressBar = (ProgressBar) ViewFinder.findView(view, R.id.progress_bar_2);
                        if (progressBar != null) {
                            missingId = R.id.content_layout_8;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.content_layout_8);
                            if (linearLayout != null) {
                                missingId = R.id.title_bar;
                                EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findView(view, R.id.title_bar);
                                if (emmoTitleBar != null) {
                                    missingId = R.id.text_one;
                                    // counterText comes from text_one and hintText from
                                    // text_view_view_27. Both are required, unlike the four views
                                    // the constructor finds itself.
                                    TextView textView = (TextView) ViewFinder.findView(view, R.id.text_one);
                                    if (textView != null) {
                                        missingId = R.id.text_view_view_27;
                                        EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.text_view_view_27);
                                        if (emmoTextView2 != null) {
                                            // The constructor runs the four unchecked lookups on
                                            // the root, so they happen only after all nine
                                            // required views are confirmed.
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static TitleBarPageBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static TitleBarPageBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached; the explicit addView attaches it only when attachToParent is true,
        // and a null parent with true throws there.
        View inflate = layoutInflater.inflate(R.layout.title_bar_page2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
