/*
 * Binds the action_bar layout and returns a holder of typed references to the title, brand, two
 * image buttons and back-button container. Both inflate overloads end in bind, which looks up each
 * required child in a fixed order. A layout missing any of them fails at creation with a
 * NullPointerException naming that child, rather than failing later at first use.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;

public final class ActionBarBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the given view to LinearLayout, so any other root
     * type throws ClassCastException.
     */
    public final LinearLayout rootView;

    public final ImageButton btn1;
    public final ImageButton btn2;

    public final EmmoTextView brand;
    public final LinearLayout llBackButtonContainer;

    public final EmmoTextView title;


    public ActionBarBinding(
            LinearLayout rootView, EmmoTextView title, EmmoTextView brand, ImageButton btn1, ImageButton btn2, LinearLayout llBackButtonContainer) {
        this.rootView = rootView;
        this.title = title;
        this.brand = brand;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.llBackButtonContainer = llBackButtonContainer;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ActionBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
     * view itself when attachToParent is set. Passing true with a null parent throws on addView.
     */
    public static ActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionBarBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so the error after the nested checks names the
        // first missing view. For example, if btn2 is absent, id is still R.id.btn2 and the
        // message ends with a name of the form package:id/btn2.
        int id;
        id = R.id.action_title;
        EmmoTextView title = (EmmoTextView) ViewFinder.findView(rootView, R.id.action_title);
        if (title != null) {
            id = R.id.brand;
            EmmoTextView brand = (EmmoTextView) ViewFinder.findView(rootView, R.id.brand);
            if (brand != null) {
                id = R.id.btn1;
                ImageButton btn1 = (ImageButton) ViewFinder.findView(rootView, R.id.btn1);
                if (btn1 != null) {
                    id = R.id.btn2;
                    ImageButton btn2 = (ImageButton) ViewFinder.findView(rootView, R.id.btn2);
                    if (btn2 != null) {
                        // btn3 must exist but is not kept in the binding.
                        id = R.id.btn3;
                        if ((EmmoTextView) ViewFinder.findView(rootView, R.id.btn3) != null) {
                            id = R.id.llBackButtonContainer;
                            LinearLayout llBackButtonContainer = (LinearLayout) ViewFinder.findView(rootView, R.id.llBackButtonContainer);
                            if (llBackButtonContainer != null) {
                                return new ActionBarBinding((LinearLayout) rootView, title, brand, btn1, btn2, llBackButtonContainer);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
