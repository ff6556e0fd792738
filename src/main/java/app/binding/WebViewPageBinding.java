/*
 * Binds the web_view_page layout: a FrameLayout root with two image buttons, three
 * AppCompatButtons, two LinearLayouts, a title, a loading view, two dividers and a WebView.
 * inflate builds the tree, and bind requires twelve children, looked up in a fixed order, before
 * calling the constructor. The constructor adds a thirteenth reference, pageError, through its own
 * lookup, which bind does not require. A caller must therefore treat pageError as possibly null,
 * while the twelve fields set by bind are known to be non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class WebViewPageBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatImageButton backButton;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final LinearLayout buttonLayout;
    public final EmmoTextView titleText;
    public final EmmoLoadingView loadingView;
    public final AppCompatImageButton closeButton;
    public final LinearLayout footerLayout;
    /**
     * Typed as plain View, so whatever view carries the divider ids is accepted without a cast;
     * the same goes for secondDivider.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final AppCompatButton actionButton;
    public final WebView webView;
    /** Shown when the page failed to load. */
    public final LinearLayout pageError;

    public WebViewPageBinding(FrameLayout frameLayout, AppCompatImageButton appCompatImageButton, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, LinearLayout linearLayout, EmmoTextView emmoTextView, EmmoLoadingView emmoLoadingView, AppCompatImageButton appCompatImageButton2, LinearLayout linearLayout2, View view, View view2, AppCompatButton appCompatButton3, WebView webView2) {
        this.rootView = frameLayout;
        this.backButton = appCompatImageButton;
        this.firstButton = appCompatButton;
        this.secondButton = appCompatButton2;
        this.buttonLayout = linearLayout;
        this.titleText = emmoTextView;
        this.loadingView = emmoLoadingView;
        this.closeButton = appCompatImageButton2;
        this.footerLayout = linearLayout2;
        this.firstDivider = view;
        this.secondDivider = view2;
        this.actionButton = appCompatButton3;
        this.webView = webView2;
        // Found with findViewById on the root inside the constructor, so it also runs when the
        // constructor is called directly. No null check follows: if the layout has no view with
        // this id, pageError stays null and the binding is still built.
        this.pageError = frameLayout.findViewById(emmo.diary.app.R.id.page_error);
    }

    public static WebViewPageBinding bind(View view) {
        // Lookups run in the order of the constructor's parameters; i keeps the id tried last so
        // the message can name the first child that is absent.
        int i = R.id.color_info;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (appCompatImageButton != null) {
            i = R.id.web_view_page_binding;
            AppCompatButton appCompatButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (appCompatButton != null) {
                i = R.id.web_view_page_binding_2;
                AppCompatButton appCompatButton2 = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (appCompatButton2 != null) {
                    i = R.id.web_view_page_binding_3;
                    LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = R.id.web_view_page_binding_4;
                        EmmoTextView emmoTextView = (EmmoTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (emmoTextView != null) {
                            i = R.id.web_view_page_binding_5;
                            EmmoLoadingView emmoLoadingView = (EmmoLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (emmoLoadingView != null) {
                                i = R.id.web_view_page_binding_6;
                                AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (appCompatImageButton2 != null) {
                                    i = R.id.web_view_page_binding_7;
                                    LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (linearLayout2 != null) {
                                        i = R.id.web_view_page_binding_8;
                                        // No cast is applied here, so only absence, not the view's
                                        // type, can make this lookup fail.
                                        View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (divider != null) {
                                            i = R.id.web_view_page_binding_9;
                                            View divider2 = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (divider2 != null) {
                                                i = R.id.web_view_page_binding_10;
                                                AppCompatButton appCompatButton3 = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                if (appCompatButton3 != null) {
                                                    i = R.id.web_view;
                                                    WebView webView2 = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                    if (webView2 != null) {
                                                        // The root is cast to FrameLayout only once all
                                                        // twelve children exist; the constructor then runs
                                                        // its own lookup for pageError.
                                                        return new WebViewPageBinding((FrameLayout) view, appCompatImageButton, appCompatButton, appCompatButton2, linearLayout, emmoTextView, emmoLoadingView, appCompatImageButton2, linearLayout2, divider, divider2, appCompatButton3, webView2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the twelve lookups returns null; getResourceName turns i into the
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebViewPageBinding inflate(LayoutInflater layoutInflater) {
        // Null parent and no attach: the root stays detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static WebViewPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching; when attachToParent is true the view is added
        // below, and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.web_view_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding after addView means a missing required child still leaves the inflated view in
        // viewGroup.
        return bind(inflate);
    }
}
