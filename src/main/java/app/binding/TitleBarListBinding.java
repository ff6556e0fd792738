/*
 * Binds title_bar_list, rooted in a GlobalEmmoBackground, to a LinearLayout, an EmmoTitleBar and
 * an EmmoTextView. bind checks the three ids in order and throws with the first missing one's
 * resource name; inflate builds the tree and calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TitleBarListBinding implements ViewBinding {
    public final GlobalEmmoBackground root;

    public final LinearLayout listLayout;
    public final EmmoTitleBar titleBar;
    public final EmmoTextView contentText;

    public TitleBarListBinding(GlobalEmmoBackground root2, LinearLayout listLayout2, EmmoTitleBar titleBar2, EmmoTextView contentText2) {
        this.root = root2;
        this.listLayout = listLayout2;
        this.titleBar = titleBar2;
        this.contentText = contentText2;
    }

    public static TitleBarListBinding bind(View rootView) {
        // Declared before its lookup but assigned only once; the other views are declared where
        // they are found.
        LinearLayout listLayout2;

        int id2 = R.id.linear_layout_view_43;
        listLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id2);
        if (listLayout2 != null) {
            id2 = R.id.title_bar;
            EmmoTitleBar titleBar2 = (EmmoTitleBar) ViewFinder.findChildViewById(rootView, id2);
            if (titleBar2 != null) {
                id2 = R.id.emmo_text_view_view_55;
                EmmoTextView contentText2 = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                if (contentText2 != null) {
                    // The root is cast to GlobalEmmoBackground only after all three lookups
                    // succeed; another root type throws ClassCastException.
                    return new TitleBarListBinding((GlobalEmmoBackground) rootView, listLayout2, titleBar2, contentText2);
                }
            }
        }

        // id2 holds the id whose lookup returned null, for example R.id.title_bar when the list
        // layout is found but the title bar is not.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    public static TitleBarListBinding inflate(LayoutInflater inflater) {

        return TitleBarListBinding.inflate(inflater, null, false);
    }

    public static TitleBarListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // The parent only supplies layout parameters; attaching happens below and requires a
        // non-null parent when attachToParent is true.
        View root2 = inflater.inflate(R.layout.title_bar_list, parent, false);

        if (attachToParent) {

            parent.addView(root2);

        }
        return TitleBarListBinding.bind(root2);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
