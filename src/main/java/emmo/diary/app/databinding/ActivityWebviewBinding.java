/*
 * Gives typed access to the views of the activity_webview layout: a back image, a linear layout, a
 * WebView, a theme background and a title text. inflate builds the layout and passes its root to
 * bind, which finds all five children before the private constructor stores them. After that, no
 * field is null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold08TextView;
import emmo.diary.app.view.ThemeBackground;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final LinearLayout privacyLlAb;

    @NonNull
    public final WebView privacyWebview;

    @NonNull
    public final ThemeBackground themeBgView;

    @NonNull
    public final MediumBold08TextView tvTitle;

    /**
     * Reached only from bind, once every view has been found.
     */
    private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull LinearLayout privacyLlAb, @NonNull WebView privacyWebview,
            @NonNull ThemeBackground themeBgView, @NonNull MediumBold08TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.privacyLlAb = privacyLlAb;
        this.privacyWebview = privacyWebview;
        this.themeBgView = themeBgView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params; attaching is left to the branch below, so the
        // value handed to bind is the layout root.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        // If attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // A failed lookup jumps past the return with id naming that view, and the code after the
        // block turns it into the exception.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.privacy_ll_ab;
            LinearLayout privacyLlAb = ViewBindings.findChildViewById(rootView, id);
            if (privacyLlAb == null) {
                break missingId;
            }

            // The WebView is found like any other child, so a layout without privacy_webview fails
            // here before anything is constructed.
            id = R.id.privacy_webview;
            WebView privacyWebview = ViewBindings.findChildViewById(rootView, id);
            if (privacyWebview == null) {
                break missingId;
            }

            id = R.id.theme_bg_view;
            ThemeBackground themeBgView = ViewBindings.findChildViewById(rootView, id);
            if (themeBgView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MediumBold08TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ActivityWebviewBinding((RelativeLayout) rootView, btnBack, privacyLlAb,
                    privacyWebview, themeBgView, tvTitle);
        }
        // Reached only after a break; for example, a missing tv_title leaves id set to
        // R.id.tv_title, and its resource name is added to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
