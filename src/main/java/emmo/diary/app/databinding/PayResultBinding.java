/*
 * Binds the payment result layout, exposing only its LinearLayout root; no child views are looked
 * up. inflate builds the tree and bind wraps it after a null check and a cast.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;

public final class PayResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private PayResultBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only supplies layout params during inflation. Attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.pay_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayResultBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException whose message is the parameter name,
        // rather than failing at the cast or later on.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than LinearLayout throws ClassCastException. With no children
        // to check, this is the only way bind can fail after the null check.
        return new PayResultBinding((LinearLayout) rootView);
    }
}
