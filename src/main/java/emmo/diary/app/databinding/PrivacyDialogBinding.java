/*
 * Binds the privacy dialog layout: a LinearLayout root, an inner LinearLayout named main, accept
 * and decline text views, and a WebView. inflate builds the tree and passes it to bind. bind looks
 * up the four children in field order and throws a NullPointerException naming the first missing
 * one. Fields are final and non-null after construction.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class PrivacyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ID among the root's descendants, so it is a separate view from rootView.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView privacyBtnAccept;

    @NonNull
    public final TextView privacyBtnDecline;

    @NonNull
    public final WebView privacyWebview;

    private PrivacyDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
            @NonNull TextView privacyBtnAccept, @NonNull TextView privacyBtnDecline,
            @NonNull WebView privacyWebview) {
        this.rootView = rootView;
        this.main = main;
        this.privacyBtnAccept = privacyBtnAccept;
        this.privacyBtnDecline = privacyBtnDecline;
        this.privacyWebview = privacyWebview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the parent only provides layout params. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.privacy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.main;
            // findChildViewById does not match the root itself, so a view with ID main must sit
            // inside the root. An ID placed only on the root would end up in the throw below.
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.privacy_btn_accept;
            TextView privacyBtnAccept = ViewBindings.findChildViewById(rootView, id);
            if (privacyBtnAccept == null) {
                break missingId;
            }

            id = R.id.privacy_btn_decline;
            TextView privacyBtnDecline = ViewBindings.findChildViewById(rootView, id);
            if (privacyBtnDecline == null) {
                break missingId;
            }

            id = R.id.privacy_webview;
            // The WebView is looked up last. If it is the only view missing, the message names
            // privacy_webview after the three earlier lookups have succeeded.
            WebView privacyWebview = ViewBindings.findChildViewById(rootView, id);
            if (privacyWebview == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, separately from the inner main layout, and throws
            // ClassCastException if it is another type.
            return new PrivacyDialogBinding((LinearLayout) rootView, main, privacyBtnAccept,
                    privacyBtnDecline, privacyWebview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
