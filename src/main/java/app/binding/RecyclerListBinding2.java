/*
 * Binds the recycler_list layout, whose root must be a LinearLayout. It requires a RecyclerView
 * with id recyclerView and a text view with id tvTip, checked in that order. bind throws on the
 * first one that is missing and otherwise stores both with the root. inflate creates the layout
 * and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.R;

import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding2 implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    /**
     * Holds the view with id tvTip.
     */
    public final TextView emptyTextView;


    public RecyclerListBinding2(LinearLayout linearLayout,
            RecyclerView recyclerView, TextView emptyTextView) {
        this.rootLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.emptyTextView = emptyTextView;
    }

    public static RecyclerListBinding2 bind(View view) {
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewFinder.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.tvTip;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
            if (textView != null) {
                // A root that is not a LinearLayout fails this cast with ClassCastException.
                return new RecyclerListBinding2((LinearLayout) view, recyclerView, textView);
            }
        }
        // recyclerView is checked first, so if both views are absent the message names
        // recyclerView.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerListBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RecyclerListBinding2 inflate(LayoutInflater layoutInflater, ViewGroup container,
                                               boolean attachToParent) {
        // The container supplies layout parameters only, so it must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.recycler_list, container, false);
        if (attachToParent) {
            container.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
