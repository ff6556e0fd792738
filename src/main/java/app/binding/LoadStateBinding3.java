/*
 * Binds a layout whose root is itself a LoadStateView, so there are no child ids to look up.
 * inflate creates that view and bind checks it for null, casts it and wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;

public final class LoadStateBinding3 implements ViewBinding {
    public final LoadStateView loadState;

    public LoadStateBinding3(LoadStateView loadState) {
        this.loadState = loadState;
    }

    @Override
    public View getRoot() {
        return loadState;
    }

    public static LoadStateBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadStateBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.emmo_layout_loading_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadStateBinding3 bind(View rootView) {
        // The null check gives a clear message here, because there is no id lookup that could
        // report a missing view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a LoadStateView, otherwise a ClassCastException is thrown.
        LoadStateView loadState = (LoadStateView) rootView;

        return new LoadStateBinding3(loadState);
    }
}
