/*
 * Binds the recycler_list4 layout: a LinearLayout root holding left and right icons, a
 * RecyclerView and a text label. bind finds them in that order and throws a NullPointerException
 * naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class RecyclerListBinding4 implements ViewBinding {

    public final EmmoTextView label;

    public final ImageView leftIcon;

    public final RecyclerView list;

    public final ImageView rightIcon;

    public final LinearLayout rootLayout;

    /**
     * Arguments follow bind's lookup order: root, left icon, right icon, list, then label.
     */
    public RecyclerListBinding4(LinearLayout rootLayout, ImageView leftIcon, ImageView rightIcon, RecyclerView list, EmmoTextView label) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.list = list;
        this.label = label;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static RecyclerListBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which bind casts to LinearLayout;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.recycler_list4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding4 bind(View rootView) {
        // i tracks the current lookup for the error message. For example, with leftIcon found and
        // rightIcon absent, i ends at R.id.image_end_3.
        int i = R.id.image_start_3;
        ImageView leftIcon = (ImageView) ViewFinder.find(rootView, R.id.image_start_3);
        if (leftIcon != null) {
            i = R.id.image_end_3;
            ImageView rightIcon = (ImageView) ViewFinder.find(rootView, R.id.image_end_3);
            if (rightIcon != null) {
                // The root is cast between the icon and list lookups, so a root of the wrong type
                // throws ClassCastException before the list and label are checked, even if one of
                // them is missing.
                LinearLayout rootLayout = (LinearLayout) rootView;
                i = R.id.list_4;
                RecyclerView list = (RecyclerView) ViewFinder.find(rootView, R.id.list_4);
                if (list != null) {
                    i = R.id.text_view_view_20;
                    EmmoTextView label = (EmmoTextView) ViewFinder.find(rootView, R.id.text_view_view_20);
                    if (label != null) {
                        return new RecyclerListBinding4(rootLayout, leftIcon, rightIcon, list, label);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
