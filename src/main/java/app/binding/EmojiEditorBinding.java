/*
 * Binds the emoji_editor screen, rooted in an EmmoBackground, to its two image buttons, a toolbar
 * layout, two EmmoTextViews, an EmmoEditText, a WorldFlowerView, an EmmoLoadingView, a
 * SelectEmjPanel and a NestedScrollView. inflate creates the tree from R.layout.emoji_editor and
 * passes the root to bind, which resolves ten ids in a fixed order and keeps each one in a final
 * field. The first missing id ends binding with a NullPointerException carrying that id's resource
 * name, so bind returns a binding only when all ten views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.SelectEmjPanel;
import emmo.diary.app.view.WorldFlowerView;
import emmo.diary.app.view.background.EmmoBackground;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class EmojiEditorBinding implements ViewBinding {
    /**
     * Filled by casting the view given to bind, so that view must be an EmmoBackground.
     */
    public final EmmoBackground root;

    public final ImageButton backButton;
    public final ImageButton sendButton;
    public final LinearLayout toolbarLayout;
    public final EmmoTextView titleText;
    public final EmmoTextView subtitleText;
    public final EmmoEditText editText;
    public final WorldFlowerView flowerView;
    public final EmmoLoadingView loadingView;
    public final SelectEmjPanel emojiPanel;
    public final NestedScrollView scrollView;

    public EmojiEditorBinding(EmmoBackground root2, ImageButton backButton2, ImageButton sendButton2, LinearLayout toolbarLayout2, EmmoTextView titleText2,
            EmmoTextView subtitleText2, EmmoEditText editText2, WorldFlowerView flowerView2, EmmoLoadingView loadingView2, SelectEmjPanel emojiPanel2,
            NestedScrollView scrollView2) {
        this.root = root2;
        this.backButton = backButton2;
        this.sendButton = sendButton2;
        this.toolbarLayout = toolbarLayout2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.editText = editText2;
        this.flowerView = flowerView2;
        this.loadingView = loadingView2;
        this.emojiPanel = emojiPanel2;
        this.scrollView = scrollView2;
    }

    /**
     * Each lookup is nested inside the previous non-null check, and id2 is reassigned just before
     * each lookup so it always names the current one. Tracing a failure: if both image buttons are
     * found but the toolbar layout is not, id2 ends as R.id.linear_layout_view_18 and that name
     * appears in the message.
     */
    public static EmojiEditorBinding bind(View rootView) {
        int id2 = R.id.image_button_view;
        ImageButton backButton2 = (ImageButton) ViewFinder.findChildViewById(rootView, id2);
        if (backButton2 != null) {
            id2 = R.id.image_button_view_2;
            ImageButton sendButton2 = (ImageButton) ViewFinder.findChildViewById(rootView, id2);
            if (sendButton2 != null) {
                id2 = R.id.linear_layout_view_18;
                LinearLayout toolbarLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id2);
                if (toolbarLayout2 != null) {
                    id2 = R.id.emmo_text_view_view_19;
                    EmmoTextView titleText2 = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                    if (titleText2 != null) {
                        id2 = R.id.emmo_text_view_view_20;
                        EmmoTextView subtitleText2 = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                        if (subtitleText2 != null) {
                            id2 = R.id.emmo_edit_text_view_3;
                            EmmoEditText editText2 = (EmmoEditText) ViewFinder.findChildViewById(rootView, id2);
                            if (editText2 != null) {
                                id2 = R.id.world_flower_view_view;
                                WorldFlowerView flowerView2 = (WorldFlowerView) ViewFinder.findChildViewById(rootView, id2);
                                if (flowerView2 != null) {
                                    id2 = R.id.emmo_loading;
                                    // The view with R.id.emmo_loading must be an EmmoLoadingView;
                                    // a view of another type throws ClassCastException here rather
                                    // than the missing-view error.
                                    EmmoLoadingView loadingView2 = (EmmoLoadingView) ViewFinder.findChildViewById(rootView, id2);
                                    if (loadingView2 != null) {
                                        id2 = R.id.select_emj_panel_view_2;
                                        SelectEmjPanel emojiPanel2 = (SelectEmjPanel) ViewFinder.findChildViewById(rootView, id2);
                                        if (emojiPanel2 != null) {
                                            id2 = R.id.nested_scroll_view_view;
                                            NestedScrollView scrollView2 = (NestedScrollView) ViewFinder.findChildViewById(rootView, id2);
                                            if (scrollView2 != null) {
                                                // Only now is the root cast to EmmoBackground, so a
                                                // root of another type throws ClassCastException
                                                // after all ten lookups.
                                                return new EmojiEditorBinding((EmmoBackground) rootView, backButton2, sendButton2, toolbarLayout2, titleText2, subtitleText2, editText2, flowerView2,
                                                        loadingView2, emojiPanel2, scrollView2);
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

        // getResourceName turns the integer id into its full resource name, so the message
        // identifies the view in layout terms.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    /**
     * Delegates with no parent, so the root gets no container layout parameters and is not
     * attached.
     */
    public static EmojiEditorBinding inflate(LayoutInflater inflater) {

        return EmojiEditorBinding.inflate(inflater, null, false);
    }

    public static EmojiEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // attachToRoot is false, so the inflater returns the EmmoBackground root itself, which is
        // the view bind expects.
        View root2 = inflater.inflate(R.layout.emoji_editor, parent, false);

        if (attachToParent) {

            // parent must be non-null here; with attachToParent true and a null parent, this call
            // throws.
            parent.addView(root2);

        }
        return EmojiEditorBinding.bind(root2);
    }

    @Override
    public final View getRoot() {
        // Returns the EmmoBackground stored at construction, typed as View for the ViewBinding
        // contract.
        return this.root;
    }

}
