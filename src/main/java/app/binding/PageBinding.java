/*
 * Gives typed access to the page layout: a content layout, a body view, a frame, a title bar, a
 * footer layout and six value text views, all under a GlobalEmmoBackground root that getRoot
 * returns. inflate builds the layout and passes its root to bind. bind walks twenty-one IDs in a
 * fixed order, requiring each view but keeping only eleven. The rest, such as the labels, a shadow
 * layout and content_layout, are checked for presence and dropped. The first absent ID ends the
 * walk with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoPalBodyView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import androidx.viewbinding.ViewBinding;

public final class PageBinding implements ViewBinding {
    public final FrameLayout frame;

    /**
     * Bound to page_content, not content_layout; content_layout is only checked for presence in
     * bind.
     */
    public final LinearLayout contentLayout;

    public final EmmoPalBodyView bodyView;

    public final LinearLayout footerLayout;

    /**
     * text1 through text6 hold value_1 through value_6; the matching label_N views are required
     * but not kept.
     */
    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public final TextView text6;

    public final TextView text5;

    public final TextView text4;

    public final EmmoTitleBar titleBar;

    public final GlobalEmmoBackground background;

    /**
     * Takes the six texts in numeric order even though the fields are declared with text6 before
     * text5 and text4; only the parameter order matters to callers.
     */
    public PageBinding(GlobalEmmoBackground background, LinearLayout contentLayout,
                        EmmoPalBodyView bodyView, FrameLayout frame, EmmoTitleBar titleBar,
                        LinearLayout footerLayout, TextView text1, TextView text2, TextView text3,
                        TextView text4, TextView text5, TextView text6) {
        this.background = background;
        this.contentLayout = contentLayout;
        this.bodyView = bodyView;
        this.frame = frame;
        this.titleBar = titleBar;
        this.footerLayout = footerLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    /**
     * Presence-only checks compare the looked-up view to null and discard it, so they can fail
     * bind without adding a field. Removing such a view from the layout makes bind throw even if
     * nothing reads it.
     */
    public static PageBinding bind(View root) {
        int id;

        id = R.id.content_layout;
        // content_layout and shadow_layout are required first, so a page missing either fails
        // before any kept view is looked up.
        if ((LinearLayout) ViewFinder.findChildView(root, id) != null) {
            id = R.id.shadow_layout;
            if ((ThemeShadowLayout) ViewFinder.findChildView(root, id) != null) {
                id = R.id.page_content;
                LinearLayout contentLayout = ViewFinder.findChildView(root, id);
                if (contentLayout != null) {
                    id = R.id.body_view;
                    EmmoPalBodyView bodyView = ViewFinder.findChildView(root, id);
                    if (bodyView != null) {
                        id = R.id.body_frame;
                        FrameLayout frame = ViewFinder.findChildView(root, id);
                        if (frame != null) {
                            id = R.id.title_bar;
                            EmmoTitleBar titleBar = ViewFinder.findChildView(root, id);
                            if (titleBar != null) {
                                id = R.id.footer_layout;
                                LinearLayout footerLayout = ViewFinder.findChildView(root, id);
                                if (footerLayout != null) {
                                    id = R.id.label_1;
                                    // Each value_N is preceded by its label_N. If label_3 is
                                    // missing, id is left at R.id.label_3 and the exception names
                                    // it rather than value_3.
                                    if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                        id = R.id.value_1;
                                        TextView text1 = ViewFinder.findChildView(root, id);
                                        if (text1 != null) {
                                            id = R.id.label_2;
                                            if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                                id = R.id.value_2;
                                                TextView text2 = ViewFinder.findChildView(root, id);
                                                if (text2 != null) {
                                                    id = R.id.label_3;
                                                    if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                                        id = R.id.value_3;
                                                        TextView text3 = ViewFinder.findChildView(root, id);
                                                        if (text3 != null) {
                                                            id = R.id.label_4;
                                                            if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                                                id = R.id.value_4;
                                                                TextView text4 = ViewFinder.findChildView(root, id);
                                                                if (text4 != null) {
                                                                    id = R.id.label_5;
                                                                    if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                                                        id = R.id.value_5;
                                                                        TextView text5 = ViewFinder.findChildView(root, id);
                                                                        if (text5 != null) {
                                                                            id = R.id.page_text;
                                                                            // page_text and view are checked between the fifth
                                                                            // and sixth label/value pairs and are not stored.
                                                                            if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                                                                id = R.id.view;
                                                                                if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                                                                    id = R.id.label_6;
                                                                                    if ((TextView) ViewFinder.findChildView(root, id) != null) {
                                                                                        id = R.id.value_6;
                                                                                        TextView text6 = ViewFinder.findChildView(root, id);
                                                                                        if (text6 != null) {
                                                                                            // root is cast to GlobalEmmoBackground only here,
                                                                                            // after all twenty-one IDs are found, so a wrong
                                                                                            // root type surfaces as a ClassCastException only
                                                                                            // when every child exists.
                                                                                            return new PageBinding((GlobalEmmoBackground) root, contentLayout, bodyView,
                                                                                                    frame, titleBar, footerLayout, text1, text2, text3, text4,
                                                                                                    text5, text6);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName turns the int in id into the resource's
        // full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the root has no parent layout params and is not attached.
     */
    public static PageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params while inflating. With attachToParent true, addView
     * attaches root before bind, so parent must not be null then.
     */
    public static PageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        // Returns the same GlobalEmmoBackground object that bind received as root.
        return background;
    }
}
