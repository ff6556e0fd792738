/*
 * Binds the check_item layout to typed fields. inflate builds the view tree from the layout
 * resource, adds it to a parent if asked, and passes it to bind. bind looks up a check box, a
 * progress bar and two text views by id and stores them in final fields together with the
 * LinearLayout root. bind can also wrap a tree that was inflated elsewhere, and getRoot returns
 * that same LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class CheckItemBinding implements ViewBinding {

    public final LinearLayout rootLayout;
    public final CheckBox checkBox;

    public final ProgressBar progressBar;


    public final EmmoTextView titleText;


    public final EmmoTextView detailText;


    public CheckItemBinding(LinearLayout linearLayout, CheckBox checkBox2, ProgressBar progressBar2, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootLayout = linearLayout;
        this.checkBox = checkBox2;
        this.progressBar = progressBar2;
        this.titleText = emmoTextView;
        this.detailText = emmoTextView2;
    }

    /**
     * Looks up the four children in a fixed order and stops at the first null result. The id
     * recorded in i names that child in the exception, so if both text views are absent only
     * title_text is reported. The root is cast to LinearLayout only after all four lookups
     * succeed, so a root of another type fails with ClassCastException, not NullPointerException.
     */
    public static CheckItemBinding bind(View view) {
        int i;
        CheckBox checkBox2 = (CheckBox) ViewFinder.findView(view, R.id.check_box);
        if (checkBox2 != null) {
            ProgressBar progressBar2 = (ProgressBar) ViewFinder.findView(view, R.id.progress_bar);
            if (progressBar2 != null) {
                EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.title_text);
                if (emmoTextView != null) {
                    EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.detail_text);
                    if (emmoTextView2 != null) {
                        return new CheckItemBinding((LinearLayout) view, checkBox2, progressBar2, emmoTextView, emmoTextView2);
                    }
                    i = R.id.detail_text;
                } else {
                    i = R.id.title_text;
                }
            } else {
                i = R.id.progress_bar;
            }
        } else {
            i = R.id.check_box;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent with no attaching, so the root gets no layout params from a parent and
     * the caller must add getRoot() to a container itself.
     */
    public static CheckItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * The parent is handed to LayoutInflater.inflate with attachToParent false, so it only
     * supplies layout params. The view is attached solely by the explicit addView, and a null
     * parent with attachToParent true throws there, before bind runs.
     */
    public static CheckItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.check_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
