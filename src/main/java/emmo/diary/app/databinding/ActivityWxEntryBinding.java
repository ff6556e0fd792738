/*
 * Wraps the activity_wx_entry layout, whose only typed member is its FrameLayout root. bind looks
 * up no children, so it fails only on a null or non-FrameLayout root.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;

public final class ActivityWxEntryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityWxEntryBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given; attaching happens only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_wx_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWxEntryBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView; a root of another
        // type fails in the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityWxEntryBinding((FrameLayout) rootView);
    }
}
