/*
 * Binds a settings layout rooted at a GlobalEmmoBackground and exposes a CheckBox, three
 * LinearLayouts, three EmmoTextViews and an EmmoTitleBar. bind performs ten child lookups in a
 * fixed order, stops at the first missing one and throws a NullPointerException that names it.
 * Eight of the found views go to the constructor, and the root is cast last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class SettingsItemBinding implements ViewBinding {
    public final GlobalEmmoBackground rootView;
    public final CheckBox checkBox;
    /**
     * The containers come from input, red_button and red_up_button in that order; checkBox comes
     * from checkbox_2.
     */
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final LinearLayout thirdContainer;
    /**
     * The labels are filled from slider_value, text1_2 and text2_3 respectively.
     * emmo_text_view_view_51 is looked up between the first two but is not stored.
     */
    public final EmmoTextView firstLabel;
    public final EmmoTextView secondLabel;
    public final EmmoTextView thirdLabel;
    public final EmmoTitleBar titleBar;

    /**
     * The title bar is the sixth parameter although it is declared last among the fields. Three
     * EmmoTextViews share a type, so argument order alone decides which becomes firstLabel, secondLabel
     * and thirdLabel.
     */
    public SettingsItemBinding(GlobalEmmoBackground globalEmmoBackground, CheckBox checkBox, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, EmmoTitleBar emmoTitleBar, EmmoTextView emmoTextView, EmmoTextView emmoTextView2, EmmoTextView emmoTextView3) {
        this.rootView = globalEmmoBackground;
        this.checkBox = checkBox;
        this.firstContainer = linearLayout;
        this.secondContainer = linearLayout2;
        this.thirdContainer = linearLayout3;
        this.titleBar = emmoTitleBar;
        this.firstLabel = emmoTextView;
        this.secondLabel = emmoTextView2;
        this.thirdLabel = emmoTextView3;
    }

    public static SettingsItemBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, no LayoutParams are generated from the root's layout attributes.
        return inflate(layoutInflater, null, false);
    }

    public static SettingsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view is the layout root. It is
        // added to viewGroup only when attachToParent is true, and viewGroup must then be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.settings_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SettingsItemBinding bind(View view) {
        // i is set to each ID before its lookup so that a null result leaves it naming the missing
        // view.
        int i = R.id.checkbox_2;
        CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkbox_2);
        if (checkBox != null) {
            i = R.id.input;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.input);
            if (linearLayout != null) {
                // This lookup runs without first updating i, which still holds input; the else
                // branch sets linear_layout_view_39 so that the message stays correct.
                if (((LinearLayout) ViewFinder.findChildViewById(view, R.id.linear_layout_view_39)) != null) {
                    i = R.id.red_button;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.red_button);
                    if (linearLayout2 != null) {
                        i = R.id.red_up_button;
                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.red_up_button);
                        if (linearLayout3 != null) {
                            i = R.id.title_bar;
                            EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, R.id.title_bar);
                            if (emmoTitleBar != null) {
                                i = R.id.slider_value;
                                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.slider_value);
                                if (emmoTextView != null) {
                                    i = R.id.emmo_text_view_view_51;
                                    // A presence-only check: emmo_text_view_view_51 must exist as
                                    // an EmmoTextView, though it is not passed to the constructor.
                                    if (((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_51)) != null) {
                                        i = R.id.text1_2;
                                        EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text1_2);
                                        if (emmoTextView2 != null) {
                                            i = R.id.text2_3;
                                            EmmoTextView emmoTextView3 = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text2_3);
                                            if (emmoTextView3 != null) {
                                                // Argument order matches the constructor, with the
                                                // title bar sixth. The root is cast only once all
                                                // ten lookups have succeeded.
                                                return new SettingsItemBinding((GlobalEmmoBackground) view, checkBox, linearLayout, linearLayout2, linearLayout3, emmoTitleBar, emmoTextView, emmoTextView2, emmoTextView3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    i = R.id.linear_layout_view_39;
                }
            }
        }
        // Reports the first failed lookup by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
