/*
 * Binds title_bar_screen, rooted in a GlobalEmmoBackground, to three EmmoTextViews and an
 * EmmoTitleBar. bind looks up four ids in order and throws with the resource name of the first one
 * missing; inflate builds the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TitleBarScreenBinding implements ViewBinding {
    public final GlobalEmmoBackground root;

    public final EmmoTextView firstText;
    public final EmmoTextView secondText;
    public final EmmoTextView thirdText;
    public final EmmoTitleBar titleBar;

    public TitleBarScreenBinding(GlobalEmmoBackground root2, EmmoTextView firstText2, EmmoTextView secondText2, EmmoTextView thirdText2, EmmoTitleBar titleBar2) {
        this.root = root2;
        this.firstText = firstText2;
        this.secondText = secondText2;
        this.thirdText = thirdText2;
        this.titleBar = titleBar2;
    }

    public static TitleBarScreenBinding bind(View rootView) {
        // firstText is found through R.id.linear_layout_view_18 and cast to EmmoTextView, so in
        // this layout the view with that id must be an EmmoTextView, or the cast throws
        // ClassCastException instead of the missing-view error.
        int id2 = R.id.linear_layout_view_18;
        EmmoTextView firstText2 = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
        if (firstText2 != null) {
            id2 = R.id.emmo_text_view_view_53;
            EmmoTextView secondText2 = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
            if (secondText2 != null) {
                id2 = R.id.emmo_text_view_view_57;
                EmmoTextView thirdText2 = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                if (thirdText2 != null) {
                    id2 = R.id.title_bar;
                    EmmoTitleBar titleBar2 = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, id2);
                    if (titleBar2 != null) {
                        // The root cast comes after all four lookups, so a wrong root type
                        // surfaces only once every child was found.
                        return new TitleBarScreenBinding((GlobalEmmoBackground) rootView, firstText2, secondText2, thirdText2, titleBar2);
                    }
                }
            }
        }

        // id2 still names the lookup that returned null; with the three text views present but no
        // title bar, it is R.id.title_bar.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    public static TitleBarScreenBinding inflate(LayoutInflater inflater) {

        return TitleBarScreenBinding.inflate(inflater, null, false);
    }

    public static TitleBarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // attachToRoot is false, so the inflater returns the layout root that bind expects;
        // addView below needs a non-null parent when attachToParent is true.
        View root2 = inflater.inflate(R.layout.title_bar_screen, parent, false);

        if (attachToParent) {

            parent.addView(root2);

        }
        return TitleBarScreenBinding.bind(root2);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
