/*
 * Binds the checkable_title layout, whose root is a GlobalEmmoBackground that getRoot returns.
 * bind looks up eight children in a fixed order: check box, label, icon, four LinearLayouts, then
 * the title bar. It stops at the first one that is absent and throws with that view's resource
 * name. inflate builds the view tree and optionally adds it to a parent before delegating to bind,
 * so both entry points go through the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class CheckableTitleBinding implements ViewBinding {

    /**
     * Root of the layout, filled by casting the root view in bind, so the layout's top element
     * must be a GlobalEmmoBackground.
     */
    public final GlobalEmmoBackground background;

    public final CheckBox checkBox;

    public final LinearLayout firstLayout;

    public final LinearLayout fourthLayout;

    public final ImageView icon;

    public final EmmoTextView label;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final EmmoTitleBar titleBar;

    /**
     * Takes the views in the order bind finds them, which differs from the field declaration
     * order; keep the argument order in step with the call in bind.
     */
    public CheckableTitleBinding(GlobalEmmoBackground background, CheckBox checkBox, EmmoTextView label, ImageView icon, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, EmmoTitleBar titleBar) {
        this.background = background;
        this.checkBox = checkBox;
        this.label = label;
        this.icon = icon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.titleBar = titleBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.background;
    }

    public static CheckableTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckableTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind always receives the layout's own root; an
        // attaching inflate would return the parent instead, and bind would search and cast that.
        View root = inflater.inflate(R.layout.checkable_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckableTitleBinding bind(View rootView) {
        // i tracks the ID of the current lookup, and each success advances it, so a failure
        // anywhere leaves i on the missing view. For example, if the icon is absent, i is left at
        // R.id.icon_2 and the four layouts and the title bar are never looked up.
        int i = R.id.check_box_3;
        CheckBox checkBox = (CheckBox) ViewFinder.find(rootView, R.id.check_box_3);
        if (checkBox != null) {
            i = R.id.label_3;
            EmmoTextView label = (EmmoTextView) ViewFinder.find(rootView, R.id.label_3);
            if (label != null) {
                i = R.id.icon_2;
                ImageView icon = (ImageView) ViewFinder.find(rootView, R.id.icon_2);
                if (icon != null) {
                    i = R.id.first_layout;
                    LinearLayout firstLayout = (LinearLayout) ViewFinder.find(rootView, R.id.first_layout);
                    if (firstLayout != null) {
                        i = R.id.second_layout;
                        LinearLayout secondLayout = (LinearLayout) ViewFinder.find(rootView, R.id.second_layout);
                        if (secondLayout != null) {
                            i = R.id.third_layout;
                            LinearLayout thirdLayout = (LinearLayout) ViewFinder.find(rootView, R.id.third_layout);
                            if (thirdLayout != null) {
                                i = R.id.fourth_layout;
                                LinearLayout fourthLayout = (LinearLayout) ViewFinder.find(rootView, R.id.fourth_layout);
                                if (fourthLayout != null) {
                                    i = R.id.title_bar_2;
                                    EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.find(rootView, R.id.title_bar_2);
                                    if (titleBar != null) {
                                        // The root is cast only after all eight children are
                                        // found, so a root of another type throws
                                        // ClassCastException here rather than the missing-view
                                        // error.
                                        return new CheckableTitleBinding((GlobalEmmoBackground) rootView, checkBox, label, icon, firstLayout, secondLayout, thirdLayout, fourthLayout, titleBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry form, for example ending in
        // id/title_bar_2 when the title bar is absent.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
