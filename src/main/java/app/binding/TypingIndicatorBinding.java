/*
 * Binds the typing_indicator layout: a LinearLayout root with left, center and right
 * LinearLayouts, three EmmoTextViews and a TypingDotsView. bind looks up all seven children in
 * that order and fails on the first absent one with a NullPointerException carrying its resource
 * name. The binding's fields hold the root, the three layouts and the three text views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.TypingDotsView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class TypingIndicatorBinding implements ViewBinding {

    public final LinearLayout centerLayout;

    public final EmmoTextView detailText;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final LinearLayout rootLayout;

    public final EmmoTextView subtitleText;

    public final EmmoTextView titleText;

    /**
     * Arguments follow bind's lookup order: root, the three layouts from left to right, then
     * title, subtitle and detail text.
     */
    public TypingIndicatorBinding(LinearLayout rootLayout, LinearLayout leftLayout, LinearLayout centerLayout, LinearLayout rightLayout, EmmoTextView titleText, EmmoTextView subtitleText, EmmoTextView detailText) {
        this.rootLayout = rootLayout;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static TypingIndicatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TypingIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root for bind to cast; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.typing_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TypingIndicatorBinding bind(View rootView) {
        // i holds the ID being looked up, so a failure names it. For example, if the center layout
        // is absent, i is R.id.center_layout and none of the later five lookups run.
        int i = R.id.left_layout;
        LinearLayout leftLayout = (LinearLayout) ViewFinder.find(rootView, R.id.left_layout);
        if (leftLayout != null) {
            i = R.id.center_layout;
            LinearLayout centerLayout = (LinearLayout) ViewFinder.find(rootView, R.id.center_layout);
            if (centerLayout != null) {
                i = R.id.right_layout;
                LinearLayout rightLayout = (LinearLayout) ViewFinder.find(rootView, R.id.right_layout);
                if (rightLayout != null) {
                    i = R.id.title_text_8;
                    EmmoTextView titleText = (EmmoTextView) ViewFinder.find(rootView, R.id.title_text_8);
                    if (titleText != null) {
                        i = R.id.emmo_text_view_view_17;
                        EmmoTextView subtitleText = (EmmoTextView) ViewFinder.find(rootView, R.id.emmo_text_view_view_17);
                        if (subtitleText != null) {
                            i = R.id.detail_text_2;
                            EmmoTextView detailText = (EmmoTextView) ViewFinder.find(rootView, R.id.detail_text_2);
                            if (detailText != null) {
                                // The dots view is required as well: if it is absent, binding
                                // fails even though every other child was found.
                                i = R.id.typing_dots_view_view;
                                TypingDotsView dots = (TypingDotsView) ViewFinder.find(rootView, R.id.typing_dots_view_view);
                                if (dots != null) {
                                    return new TypingIndicatorBinding((LinearLayout) rootView, leftLayout, centerLayout, rightLayout, titleText, subtitleText, detailText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name gives a readable entry
        // such as one ending in id/detail_text_2.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
