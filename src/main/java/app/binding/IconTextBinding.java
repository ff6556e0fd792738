/*
 * Binds the icon_text layout, a LinearLayout root holding an ImageView and an EmmoTextView.
 * inflate creates the tree and calls bind, which requires both children and throws naming
 * whichever one is absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class IconTextBinding implements ViewBinding {
    public final ImageView iconView;

    public final LinearLayout root;

    public final EmmoTextView textView;

    public IconTextBinding(LinearLayout linearLayout, ImageView imageView, EmmoTextView emmoTextView) {
        this.root = linearLayout;
        this.iconView = imageView;
        this.textView = emmoTextView;
    }

    public static IconTextBinding bind(View view) {
        // missingId moves to the text view's ID only after the icon is found, so a layout lacking
        // both children reports icon_view.
        int missingId = R.id.icon_view;
        ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.icon_view);
        if (imageView != null) {
            missingId = R.id.text_view_view;
            EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.text_view_view);
            if (emmoTextView != null) {
                // The root is cast to LinearLayout, so a different top element fails with
                // ClassCastException.
                return new IconTextBinding((LinearLayout) view, imageView, emmoTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static IconTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static IconTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the LinearLayout root that bind
        // expects.
        View inflate = layoutInflater.inflate(R.layout.icon_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
