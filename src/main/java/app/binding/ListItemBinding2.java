/*
 * Binds list_item2, whose root is a LinearLayout, keeping only a label TextView and an image. bind
 * requires five child ids but stores two; the other three are checked for presence and then
 * dropped.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class ListItemBinding2 implements ViewBinding {
    public final LinearLayout root;

    public final TextView label;
    public final ImageView image;

    public ListItemBinding2(LinearLayout root2, TextView label2, ImageView image2) {
        this.root = root2;
        this.label = label2;
        this.image = image2;
    }

    public static ListItemBinding2 bind(View rootView) {
        int id2 = R.id.text_view_view_31;
        TextView label2 = (TextView) ViewFinder.findChildViewById(rootView, id2);
        if (label2 != null) {
            id2 = R.id.iv_pro;
            ImageView image2 = (ImageView) ViewFinder.findChildViewById(rootView, id2);
            if (image2 != null) {
                id2 = R.id.image_view_view_55;
                // This lookup and the next two only gate success: a null from any of them throws
                // with its id, and a non-null result is discarded.
                if (((ImageView) ViewFinder.findChildViewById(rootView, id2)) != null) {
                    id2 = R.id.text_view_view_11;
                    if (((TextView) ViewFinder.findChildViewById(rootView, id2)) != null) {
                        id2 = R.id.text_view_view;
                        if (((TextView) ViewFinder.findChildViewById(rootView, id2)) != null) {
                            // The root cast comes after all five checks, so a non-LinearLayout
                            // root throws ClassCastException only when every child exists.
                            return new ListItemBinding2((LinearLayout) rootView, label2, image2);
                        }
                    }
                }
            }
        }

        // For example, with label and image found but R.id.image_view_view_55 absent, id2 still
        // holds that id when the message is built.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    public static ListItemBinding2 inflate(LayoutInflater inflater) {

        return ListItemBinding2.inflate(inflater, null, false);
    }

    public static ListItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // The parent only supplies layout parameters here; attaching below needs a non-null parent
        // when attachToParent is true.
        View root2 = inflater.inflate(R.layout.list_item2, parent, false);

        if (attachToParent) {

            parent.addView(root2);

        }
        return ListItemBinding2.bind(root2);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
