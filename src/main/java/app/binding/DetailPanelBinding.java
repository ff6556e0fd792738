/*
 * Binds the detail_panel layout: a LinearLayout root holding a label, a nested LinearLayout, an
 * image and four more text views. Creation always runs through bind, whether it is called directly
 * on an existing view or reached through inflate. bind checks the seven children in a fixed order
 * and either returns a binding whose fields are all non-null or throws naming the first missing
 * ID. All fields are final, so a binding keeps pointing at the same views for its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class DetailPanelBinding implements ViewBinding {
    public final TextView captionView;

    public final LinearLayout contentLayout;

    public final TextView footerView;

    public final ImageView imageView;

    public final TextView labelView;

    public final LinearLayout root;

    public final TextView subtitleView;

    public final TextView valueView;

    /**
     * The parameter order matches the order in which bind looks up the children, root first.
     * Because five parameters are TextViews, swapping two of them would still compile but would
     * store the wrong views.
     */
    public DetailPanelBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.root = linearLayout;
        this.labelView = textView;
        this.contentLayout = linearLayout2;
        this.imageView = imageView;
        this.valueView = textView2;
        this.subtitleView = textView3;
        this.captionView = textView4;
        this.footerView = textView5;
    }

    public static DetailPanelBinding bind(View view) {
        // i tracks the current lookup. For example, if label_view is found but content_layout_2 is
        // not, i has already moved to content_layout_2 and the message names it.
        int i = R.id.label_view;
        TextView textView = (TextView) ViewFinder.findView(view, R.id.label_view);
        if (textView != null) {
            i = R.id.content_layout_2;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.content_layout_2);
            if (linearLayout != null) {
                i = R.id.image_view_view_7;
                ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_view_view_7);
                if (imageView != null) {
                    i = R.id.text_view_view_11;
                    TextView textView2 = (TextView) ViewFinder.findView(view, R.id.text_view_view_11);
                    if (textView2 != null) {
                        i = R.id.text_three;
                        TextView textView3 = (TextView) ViewFinder.findView(view, R.id.text_three);
                        if (textView3 != null) {
                            i = R.id.emmo_text_view_view_15;
                            TextView textView4 = (TextView) ViewFinder.findView(view, R.id.emmo_text_view_view_15);
                            if (textView4 != null) {
                                i = R.id.emmo_text_view_view_17;
                                TextView textView5 = (TextView) ViewFinder.findView(view, R.id.emmo_text_view_view_17);
                                if (textView5 != null) {
                                    // The cast assumes the layout root is a LinearLayout. Any
                                    // other root type fails here with ClassCastException instead
                                    // of the missing-view message.
                                    return new DetailPanelBinding((LinearLayout) view, textView, linearLayout, imageView, textView2, textView3, textView4, textView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup, because every successful path returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DetailPanelBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the layout_ attributes on the inflated root have no parent type to
        // produce layout params from, and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public static DetailPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. Adding the view afterward keeps the
        // parent's layout params and still hands bind the layout root.
        View inflate = layoutInflater.inflate(R.layout.detail_panel, viewGroup, false);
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
