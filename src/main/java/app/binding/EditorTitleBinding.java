/*
 * Binds the editor_title layout, whose root is a GlobalEmmoBackground containing an edit text, an
 * image, a toolbar LinearLayout, a DoodleSeekBar, an EmmoTitleBar and two text views. inflate
 * creates the tree and delegates to bind. bind resolves each child by ID, one after another, and
 * returns a binding only when all seven are present; otherwise it throws with the name of the
 * first missing ID. Callers then reach the views through the public final fields, and getRoot
 * returns the GlobalEmmoBackground.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.doodle.DoodleSeekBar;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class EditorTitleBinding implements ViewBinding {
    public final EmmoEditText editText;

    public final TextView firstText;

    public final ImageView imageView;

    public final TextView secondText;

    public final DoodleSeekBar seekBar;

    public final GlobalEmmoBackground rootView;

    public final EmmoTitleBar titleBar;

    public final LinearLayout toolbarLayout;

    /**
     * firstText and secondText come last in the parameter list, although they are declared before
     * the toolbar fields. bind supplies first_text_2 and then second_text_2 in those two slots.
     */
    public EditorTitleBinding(GlobalEmmoBackground globalEmmoBackground, EmmoEditText emmoEditText, ImageView imageView, LinearLayout linearLayout, DoodleSeekBar doodleSeekBar, EmmoTitleBar emmoTitleBar, TextView textView, TextView textView2) {
        this.rootView = globalEmmoBackground;
        this.editText = emmoEditText;
        this.imageView = imageView;
        this.toolbarLayout = linearLayout;
        this.seekBar = doodleSeekBar;
        this.titleBar = emmoTitleBar;
        this.firstText = textView;
        this.secondText = textView2;
    }

    public static EditorTitleBinding bind(View view) {
        // Each step sets i before its lookup so the throw below reports the view that failed.
        // Because the ifs are nested, later children are not looked up once one is missing.
        int i = R.id.edit_text;
        EmmoEditText emmoEditText = (EmmoEditText) ViewFinder.findView(view, R.id.edit_text);
        if (emmoEditText != null) {
            i = R.id.image_three;
            ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_three);
            if (imageView != null) {
                i = R.id.toolbar_layout;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.toolbar_layout);
                if (linearLayout != null) {
                    i = R.id.seek_bar;
                    DoodleSeekBar doodleSeekBar = (DoodleSeekBar) ViewFinder.findView(view, R.id.seek_bar);
                    if (doodleSeekBar != null) {
                        i = R.id.title_bar;
                        EmmoTitleBar emmoTitleBar = (EmmoTitleBar) ViewFinder.findView(view, R.id.title_bar);
                        if (emmoTitleBar != null) {
                            i = R.id.first_text_2;
                            TextView textView = (TextView) ViewFinder.findView(view, R.id.first_text_2);
                            if (textView != null) {
                                i = R.id.second_text_2;
                                TextView textView2 = (TextView) ViewFinder.findView(view, R.id.second_text_2);
                                if (textView2 != null) {
                                    // Casting the passed view to GlobalEmmoBackground requires
                                    // bind to receive the layout root itself. Inflating with
                                    // attachToRoot true would return the parent instead, which is
                                    // why inflate never does that.
                                    return new EditorTitleBinding((GlobalEmmoBackground) view, emmoEditText, imageView, linearLayout, doodleSeekBar, emmoTitleBar, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static EditorTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static EditorTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A parent, when given, only supplies layout params here. Attaching happens separately
        // below, so the returned view stays the layout root.
        View inflate = layoutInflater.inflate(R.layout.editor_title, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
