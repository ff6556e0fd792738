/*
 * Binds the linear_content layout and keeps only its LinearLayout root. bind still requires six
 * child views, checked in a fixed order, so a layout missing any of them fails when it is bound
 * rather than later, when code looks the view up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class LinearContentBinding implements ViewBinding {
    public final LinearLayout root;

    public LinearContentBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LinearContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches the view directly. When attachToParent is true, parent.addView
     * attaches it, so parent must then be non-null.
     */
    public static LinearContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.linear_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearContentBinding bind(View rootView) {
        // The child views are only required to exist; none of them is kept.
        int id = R.id.image_view_view_54;
        if (((ImageView) ViewFinder.findView(rootView, R.id.image_view_view_54)) != null) {
            id = R.id.text_view_view_29;
            if (((TextView) ViewFinder.findView(rootView, R.id.text_view_view_29)) != null) {
                id = R.id.badge_image;
                if (((ImageView) ViewFinder.findView(rootView, R.id.badge_image)) != null) {
                    id = R.id.linear_layout_view_27;
                    if (((LinearLayout) ViewFinder.findView(rootView, R.id.linear_layout_view_27)) != null) {
                        id = R.id.text_view_view_11;
                        if (((TextView) ViewFinder.findView(rootView, R.id.text_view_view_11)) != null) {
                            id = R.id.text_view_view_30;
                            if (((TextView) ViewFinder.findView(rootView, R.id.text_view_view_30)) != null) {
                                return new LinearContentBinding((LinearLayout) rootView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the last ID set, and that name
        // is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
