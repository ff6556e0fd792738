/*
 * Binds the web_page layout: a GlobalEmmoBackground root holding an EmmoTitleBar and a WebView.
 * inflate creates the tree and calls bind, which requires both children and casts the root once
 * they are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.R;

public final class WebPageBinding implements androidx.viewbinding.ViewBinding {
    public final GlobalEmmoBackground rootView;
    public final EmmoTitleBar titleBar;
    public final WebView webView;

    public WebPageBinding(GlobalEmmoBackground globalEmmoBackground, EmmoTitleBar emmoTitleBar, WebView webView) {
        this.rootView = globalEmmoBackground;
        this.titleBar = emmoTitleBar;
        this.webView = webView;
    }

    /**
     * The title bar is looked up first; if it is missing, the WebView is never searched and the
     * message names the title bar's id.
     */
    public static WebPageBinding bind(View view) {
        int i = R.id.title_bar;
        EmmoTitleBar emmoTitleBar = (EmmoTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (emmoTitleBar != null) {
            i = R.id.web_view;
            WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (webView != null) {
                return new WebPageBinding((GlobalEmmoBackground) view, emmoTitleBar, webView);
            }
        }
        // getResourceName turns the id in i into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebPageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static WebPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater does not attach; the view is added below when attachToParent is true, which
        // needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.web_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so the view stays attached if a child is missing.
        return bind(inflate);
    }
}
