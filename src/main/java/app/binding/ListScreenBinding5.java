/*
 * Gives typed access to the list_screen layout: an edit text, a frame, two image views, a
 * load-state view, a RecyclerView and a count text, all under an EmmoBackground root. inflate
 * builds the layout and hands its root to bind. bind requires eight children by ID in a fixed
 * order, throws naming the first one missing, and returns a binding whose getRoot is the same
 * EmmoBackground held in background.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding5 implements ViewBinding {
    public final EmmoEditText editText;

    public final EmmoTextView resultCountText;

    public final FrameLayout frame;

    /**
     * imageView1 is bound to list_image and imageView2 to first_image, as set in bind.
     */
    public final ImageView imageView1;

    public final ImageView imageView2;

    public final LoadStateView loadState;

    public final RecyclerView list;

    /**
     * Holds root cast to EmmoBackground; getRoot returns it, so there is no separate root field.
     */
    public final EmmoBackground background;

    public ListScreenBinding5(EmmoBackground background, EmmoEditText editText, FrameLayout frame,
                               ImageView imageView1, ImageView imageView2, LoadStateView loadState,
                               RecyclerView list, EmmoTextView resultCountText) {
        this.background = background;
        this.editText = editText;
        this.frame = frame;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.loadState = loadState;
        this.list = list;
        this.resultCountText = resultCountText;
    }

    /**
     * The order of lookups decides which ID a failure reports: edit_text, list_frame, list_image,
     * first_image, load_state, recycler_view, list_text, empty_text. The cast of root to
     * EmmoBackground runs only after all of them succeed.
     */
    public static ListScreenBinding5 bind(View root) {
        int id;

        id = R.id.edit_text;
        EmmoEditText editText = ViewFinder.findChildView(root, id);
        if (editText != null) {
            id = R.id.list_frame;
            FrameLayout frame = ViewFinder.findChildView(root, id);
            if (frame != null) {
                id = R.id.list_image;
                ImageView imageView1 = ViewFinder.findChildView(root, id);
                if (imageView1 != null) {
                    id = R.id.first_image;
                    ImageView imageView2 = ViewFinder.findChildView(root, id);
                    if (imageView2 != null) {
                        id = R.id.load_state;
                        LoadStateView loadState = ViewFinder.findChildView(root, id);
                        if (loadState != null) {
                            id = R.id.recycler_view;
                            RecyclerView list = ViewFinder.findChildView(root, id);
                            if (list != null) {
                                // list_text must exist but is not kept; resultCountText holds
                                // empty_text, a different view.
                                id = R.id.list_text;
                                if ((EmmoTextView) ViewFinder.findChildView(root, id) != null) {
                                    id = R.id.empty_text;
                                    EmmoTextView resultCountText = ViewFinder.findChildView(root, id);
                                    if (resultCountText != null) {
                                        return new ListScreenBinding5((EmmoBackground) root, editText, frame, imageView1, imageView2, loadState, list, resultCountText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any lookup that returns null falls through to here. getResourceName turns the int ID
        // left in id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static ListScreenBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation. The explicit addView attaches the root
     * when asked, before bind runs.
     */
    public static ListScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return background;
    }
}
