/*
 * Binds the title_header layout: bind finds the entry card view and builds a nested
 * EntryCardBinding from it, then finds the text view, and wraps both with the ConstraintLayout
 * root. A missing id ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class TitleHeaderBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final EntryCardBinding entryCard;

    public final EmmoTextView textView;

    public TitleHeaderBinding(ConstraintLayout rootView, EntryCardBinding entryCard, EmmoTextView textView) {
        this.rootView = rootView;
        this.entryCard = entryCard;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TitleHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because addView is called on it.
     */
    public static TitleHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.title_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleHeaderBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.view_view_18;
        View entryCardView = ViewFinder.findChildViewById(rootView, R.id.view_view_18);
        if (entryCardView != null) {
            // The nested bind runs before the text view lookup, so any exception it throws leaves
            // this method first.
            EntryCardBinding entryCard = EntryCardBinding.bind(entryCardView);
            int textViewId = R.id.text_view_6;
            EmmoTextView textView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.text_view_6);
            if (textView != null) {
                return new TitleHeaderBinding((ConstraintLayout) rootView, entryCard, textView);
            }
            // Reached only when the text view is missing; i is switched to its id here so that the
            // message names text_view_6 rather than the entry card.
            i = textViewId;
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
