/*
 * Binds the image_row3 layout, a LinearLayout root with header, content and footer LinearLayouts
 * and two ImageViews. bind fetches the five children in the order header, content, icon, avatar,
 * footer. It stops at the first absent one with a NullPointerException carrying its resource name,
 * and only when all five are found is the root cast and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ImageRowBinding3 implements ViewBinding {

    public final ImageView avatar;

    public final LinearLayout content;

    public final LinearLayout footer;

    public final LinearLayout header;

    public final ImageView icon;

    public final LinearLayout rootLayout;

    /**
     * Arguments follow bind's lookup order after the root, so a new child must be added to the
     * constructor and to the final call in bind together.
     */
    public ImageRowBinding3(LinearLayout rootLayout, LinearLayout header, LinearLayout content, ImageView icon, ImageView avatar, LinearLayout footer) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.content = content;
        this.icon = icon;
        this.avatar = avatar;
        this.footer = footer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static ImageRowBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageRowBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the row itself; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.image_row3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageRowBinding3 bind(View rootView) {
        // On failure, i names the missing view. For example, with header and content found but the
        // icon absent, i is left at R.id.image_start_2, and avatar and footer are never looked up.
        int i = R.id.header;
        LinearLayout header = (LinearLayout) ViewFinder.find(rootView, R.id.header);
        if (header != null) {
            i = R.id.content_2;
            LinearLayout content = (LinearLayout) ViewFinder.find(rootView, R.id.content_2);
            if (content != null) {
                i = R.id.image_start_2;
                ImageView icon = (ImageView) ViewFinder.find(rootView, R.id.image_start_2);
                if (icon != null) {
                    i = R.id.avatar;
                    ImageView avatar = (ImageView) ViewFinder.find(rootView, R.id.avatar);
                    if (avatar != null) {
                        i = R.id.footer;
                        LinearLayout footer = (LinearLayout) ViewFinder.find(rootView, R.id.footer);
                        if (footer != null) {
                            return new ImageRowBinding3((LinearLayout) rootView, header, content, icon, avatar, footer);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
