/*
 * Gives typed access to a shadow_card: a main EmmoTextView and four further text views under a
 * ThemeShadowLayout root. inflate builds the layout and passes it to bind, which casts the root
 * first, then requires five children by ID in a fixed order and throws naming the first one
 * missing. The root appears in two fields, root and shadowLayout, which refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeShadowLayout;

import androidx.viewbinding.ViewBinding;

public final class ShadowCardBinding2 implements ViewBinding {
    public final TextView text4;

    public final EmmoTextView mainText;

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    /**
     * Always the same object as root, because bind passes the one cast view for both.
     */
    public final ThemeShadowLayout shadowLayout;

    public final ThemeShadowLayout root;

    public ShadowCardBinding2(ThemeShadowLayout root, ThemeShadowLayout shadowLayout,
                               EmmoTextView mainText, AppCompatTextView text1, AppCompatTextView text2,
                               AppCompatTextView text3, TextView text4) {
        this.root = root;
        this.shadowLayout = shadowLayout;
        this.mainText = mainText;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    public static ShadowCardBinding2 bind(View root) {
        int id;

        // The cast comes before any lookup, so a root of the wrong type fails with
        // ClassCastException even when children are also missing, unlike the bindings here that
        // cast last.
        ThemeShadowLayout shadowLayout = (ThemeShadowLayout) root;

        id = R.id.main_text;
        EmmoTextView mainText = ViewFinder.findChildView(root, id);
        if (mainText != null) {
            id = R.id.card_text_1;
            AppCompatTextView text1 = ViewFinder.findChildView(root, id);
            if (text1 != null) {
                id = R.id.card_text_2;
                AppCompatTextView text2 = ViewFinder.findChildView(root, id);
                if (text2 != null) {
                    id = R.id.card_text_3;
                    AppCompatTextView text3 = ViewFinder.findChildView(root, id);
                    if (text3 != null) {
                        // text4 is bound to the ID named view and typed as a plain TextView,
                        // unlike the three card texts.
                        id = R.id.view;
                        TextView text4 = ViewFinder.findChildView(root, id);
                        if (text4 != null) {
                            return new ShadowCardBinding2(shadowLayout, shadowLayout, mainText, text1, text2, text3, text4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static ShadowCardBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShadowCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives layout params during inflation. addView attaches when asked, and only then
        // does bind run.
        View root = inflater.inflate(R.layout.shadow_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
