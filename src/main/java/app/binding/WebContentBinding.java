package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import emmo.diary.app.view.EmmoTextView;
import app.core.handler.ViewFinder;

/**
 * Binding for a FrameLayout-rooted screen holding a WebView, header and body layouts, two text
 * views and four image buttons.
 */
public final class WebContentBinding implements ViewBinding {

    public final FrameLayout rootFrame;
    public final ImageButton backButton;


    public final LinearLayout headerLayout;


    public final LinearLayout bodyLayout;


    public final EmmoTextView titleText;


    public final ImageButton actionButton;


    public final ImageButton shareButton;


    public final EmmoTextView subtitleText;


    public final ImageButton closeButton;

    public final WebView webView;


    /**
     * Argument order matches the lookup order in bind. Several arguments share a type, so swapping
     * two still compiles but binds the wrong views.
     */
    public WebContentBinding(FrameLayout frameLayout, ImageButton imageButton, LinearLayout linearLayout, LinearLayout linearLayout2, EmmoTextView emmoTextView, ImageButton imageButton2, ImageButton imageButton3, EmmoTextView emmoTextView2, ImageButton imageButton4, WebView webView2) {
        this.rootFrame = frameLayout;
        this.backButton = imageButton;
        this.headerLayout = linearLayout;
        this.bodyLayout = linearLayout2;
        this.titleText = emmoTextView;
        this.actionButton = imageButton2;
        this.shareButton = imageButton3;
        this.subtitleText = emmoTextView2;
        this.closeButton = imageButton4;
        this.webView = webView2;
    }

    /**
     * All nine children are required. Checks run in sequence and stop at the first null, so the
     * exception names only that ID even when several are absent. The root is cast last, after
     * every child is found.
     */
    public static WebContentBinding bind(View view) {
        int i;
        ImageButton imageButton = (ImageButton) ViewFinder.findView(view, 2131362282);
        if (imageButton != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, 2131362340);
            if (linearLayout != null) {
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(view, 2131362484);
                if (linearLayout2 != null) {
                    EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, 2131362485);
                    if (emmoTextView != null) {
                        ImageButton imageButton2 = (ImageButton) ViewFinder.findView(view, 2131363552);
                        if (imageButton2 != null) {
                            ImageButton imageButton3 = (ImageButton) ViewFinder.findView(view, 2131363574);
                            if (imageButton3 != null) {
                                EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, 2131363576);
                                if (emmoTextView2 != null) {
                                    ImageButton imageButton4 = (ImageButton) ViewFinder.findView(view, 2131363712);
                                    if (imageButton4 != null) {
                                        WebView webView2 = (WebView) ViewFinder.findView(view, 2131364263);
                                        if (webView2 != null) {
                                            return new WebContentBinding((FrameLayout) view, imageButton, linearLayout, linearLayout2, emmoTextView, imageButton2, imageButton3, emmoTextView2, imageButton4, webView2);
                                        }
                                        i = 2131364263;
                                    } else {
                                        i = 2131363712;
                                    }
                                } else {
                                    i = 2131363576;
                                }
                            } else {
                                i = 2131363574;
                            }
                        } else {
                            i = 2131363552;
                        }
                    } else {
                        i = 2131362485;
                    }
                } else {
                    i = 2131362484;
                }
            } else {
                i = 2131362340;
            }
        } else {
            i = 2131362282;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * The parent supplies layout params during inflation only; with z true and a null parent,
     * addView throws.
     */
    public static WebContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558447, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
