/*
 * Binds the scroll_chip layout: a HorizontalScrollView root, which getRoot returns, and its one
 * required child, the LinearLayout at container_4.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ScrollChipBinding implements ViewBinding {
    public final LinearLayout container;
    public final HorizontalScrollView scrollView;

    public ScrollChipBinding(HorizontalScrollView scrollView, LinearLayout container) {
        this.scrollView = scrollView;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }

    public static ScrollChipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used by the inflater only for layout params. Attaching is done separately by
     * addView, so parent must be non-null when attachToParent is true.
     */
    public static ScrollChipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollChipBinding bind(View rootView) {
        // There is only one required child, so no running id variable is needed. A null lookup
        // throws at once, naming container_4. A root that is not a HorizontalScrollView fails the
        // cast.
        LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, R.id.container_4);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(R.id.container_4);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ScrollChipBinding((HorizontalScrollView) rootView, container);
    }
}
