/*
 * Binds a layout whose root is a ThemeShadowLayout and keeps only one child, a FrameLayout, next
 * to the root. bind still requires eleven children to be present with the expected view types. It
 * checks them in a fixed order and throws a NullPointerException that names the first absent one.
 * A found child of the wrong type fails its cast with a ClassCastException instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.colorpicker.AlphaSeekBar;
import emmo.diary.app.view.colorpicker.ColorPickerScrollView;
import emmo.diary.app.view.colorpicker.ColorPresetPagerView;
import emmo.diary.app.view.colorpicker.CurrentColorView;
import emmo.diary.app.view.theme.ThemeShadowLayout;
import androidx.viewbinding.ViewBinding;

public final class ColorPickerDialogBinding implements ViewBinding {
    public final ThemeShadowLayout rootView;
    /**
     * Filled from the fifth lookup in bind; it is the only child the binding exposes.
     */
    public final FrameLayout buttonArea;

    public ColorPickerDialogBinding(ThemeShadowLayout themeShadowLayout, FrameLayout frameLayout) {
        this.rootView = themeShadowLayout;
        this.buttonArea = frameLayout;
    }

    public static ColorPickerDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ColorPickerDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The integer literal is the layout resource handed to LayoutInflater. Passing false for
        // attachToRoot makes the inflater return the inflated root, which is attached by hand only
        // when z is true; viewGroup must then not be null.
        View inflate = layoutInflater.inflate(2131558864, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ColorPickerDialogBinding bind(View view) {
        int i = 2131361913;
        // A lookup whose result is only cast and compared with null makes that child mandatory
        // without storing it.
        if (((AlphaSeekBar) ViewFinder.findChildViewById(view, 2131361913)) != null) {
            i = 2131362303;
            if (((ColorPickerScrollView) ViewFinder.findChildViewById(view, 2131362303)) != null) {
                i = 2131362304;
                if (((ColorPresetPagerView) ViewFinder.findChildViewById(view, 2131362304)) != null) {
                    i = 2131362364;
                    if (((CurrentColorView) ViewFinder.findChildViewById(view, 2131362364)) != null) {
                        // i is not updated before this lookup; the else branch sets it instead, so
                        // a missing FrameLayout is still the ID reported.
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, 2131362624);
                        if (frameLayout != null) {
                            i = 2131362912;
                            if (((ImageView) ViewFinder.findChildViewById(view, 2131362912)) != null) {
                                i = 2131362930;
                                if (((ImageView) ViewFinder.findChildViewById(view, 2131362930)) != null) {
                                    i = 2131363945;
                                    if (((EmmoTextView) ViewFinder.findChildViewById(view, 2131363945)) != null) {
                                        i = 2131364142;
                                        if (((EmmoTextView) ViewFinder.findChildViewById(view, 2131364142)) != null) {
                                            i = 2131364144;
                                            if (((EmmoTextView) ViewFinder.findChildViewById(view, 2131364144)) != null) {
                                                i = 2131364145;
                                                if (((EmmoTextView) ViewFinder.findChildViewById(view, 2131364145)) != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the root cast happens here, last.
                                                    return new ColorPickerDialogBinding((ThemeShadowLayout) view, frameLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            i = 2131362624;
                        }
                    }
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
