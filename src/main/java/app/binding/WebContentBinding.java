/*
 * Binds the web_content layout. Its FrameLayout root contains a header and a body LinearLayout,
 * four image buttons, two text views and a WebView. inflate builds the tree from the layout
 * resource and always finishes in bind. bind checks all nine children by id and stores each of
 * them with the root in final fields. getRoot returns the FrameLayout for attaching the screen.
 */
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
import emmo.diary.app.R;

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
     * The ten arguments map in declaration order onto the ten fields. Calling this constructor
     * directly bypasses the presence checks in bind.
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
     * Nine lookups run in the order ib_back, header_layout, body_layout, title_text_9,
     * action_button, share_button, subtitle_text_4, close_button, web_view. Each is nested inside
     * the previous success. For example, if share_button is missing, i is set to share_button and
     * the exception names it, while subtitle_text_4 and the rest are never looked up.
     */
    public static WebContentBinding bind(View view) {
        int i;
        ImageButton imageButton = (ImageButton) ViewFinder.findView(view, R.id.ib_back);
        if (imageButton != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.header_layout);
            if (linearLayout != null) {
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(view, R.id.body_layout);
                if (linearLayout2 != null) {
                    EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.title_text_9);
                    if (emmoTextView != null) {
                        ImageButton imageButton2 = (ImageButton) ViewFinder.findView(view, R.id.action_button);
                        if (imageButton2 != null) {
                            ImageButton imageButton3 = (ImageButton) ViewFinder.findView(view, R.id.share_button);
                            if (imageButton3 != null) {
                                EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.subtitle_text_4);
                                if (emmoTextView2 != null) {
                                    ImageButton imageButton4 = (ImageButton) ViewFinder.findView(view, R.id.close_button);
                                    if (imageButton4 != null) {
                                        WebView webView2 = (WebView) ViewFinder.findView(view, R.id.web_view);
                                        if (webView2 != null) {
                                            // The root is cast to FrameLayout only once all nine
                                            // children exist, so a root of another type throws
                                            // ClassCastException.
                                            return new WebContentBinding((FrameLayout) view, imageButton, linearLayout, linearLayout2, emmoTextView, imageButton2, imageButton3, emmoTextView2, imageButton4, webView2);
                                        }
                                        i = R.id.web_view;
                                    } else {
                                        i = R.id.close_button;
                                    }
                                } else {
                                    i = R.id.subtitle_text_4;
                                }
                            } else {
                                i = R.id.share_button;
                            }
                        } else {
                            i = R.id.action_button;
                        }
                    } else {
                        i = R.id.title_text_9;
                    }
                } else {
                    i = R.id.body_layout;
                }
            } else {
                i = R.id.header_layout;
            }
        } else {
            i = R.id.ib_back;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes no parent, so no layout params come from a parent and the caller must attach
     * getRoot() itself.
     */
    public static WebContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootFrame;
    }

    /**
     * The parent supplies layout params during inflation only; with attachToParent true and a null parent,
     * addView throws.
     */
    public static WebContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.web_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
