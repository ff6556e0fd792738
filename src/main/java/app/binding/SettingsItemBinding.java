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

/**
 * The root must be a GlobalEmmoBackground. Eight children are kept, and two more are required only
 * to exist.
 */
public final class SettingsItemBinding implements ViewBinding {
    public final GlobalEmmoBackground rootView;
    public final CheckBox checkBox;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final LinearLayout thirdContainer;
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
        return inflate(layoutInflater, null, false);
    }

    public static SettingsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558449, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SettingsItemBinding bind(View view) {
        // Each lookup sets i first, so the exception names the first absent view.
        int i = 2131362116;
        CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, 2131362116);
        if (checkBox != null) {
            i = 2131362874;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131362874);
            if (linearLayout != null) {
                // i still holds the previous ID here. The else branch below sets it so the missing
                // view is reported under its own ID.
                if (((LinearLayout) ViewFinder.findChildViewById(view, 2131362876)) != null) {
                    i = 2131362886;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, 2131362886);
                    if (linearLayout2 != null) {
                        i = 2131362891;
                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, 2131362891);
                        if (linearLayout3 != null) {
                            i = 2131363895;
                            EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, 2131363895);
                            if (emmoTitleBar != null) {
                                i = 2131363948;
                                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findChildViewById(view, 2131363948);
                                if (emmoTextView != null) {
                                    i = 2131363972;
                                    // Presence check only. This text view is not passed on, so the
                                    // next EmmoTextView found becomes text1.
                                    if (((EmmoTextView) ViewFinder.findChildViewById(view, 2131363972)) != null) {
                                        i = 2131364088;
                                        EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findChildViewById(view, 2131364088);
                                        if (emmoTextView2 != null) {
                                            i = 2131364166;
                                            EmmoTextView emmoTextView3 = (EmmoTextView) ViewFinder.findChildViewById(view, 2131364166);
                                            if (emmoTextView3 != null) {
                                                // Argument order must match the constructor, with
                                                // the title bar before the three text views. A root
                                                // of another type throws ClassCastException.
                                                return new SettingsItemBinding((GlobalEmmoBackground) view, checkBox, linearLayout, linearLayout2, linearLayout3, emmoTitleBar, emmoTextView, emmoTextView2, emmoTextView3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    i = 2131362876;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
