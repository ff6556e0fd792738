/*
 * Gives typed access to an item_row: an icon, a title, a subtitle and an EmmoTextView content view
 * inside a LinearLayout root. inflate creates the layout and hands the root to bind, which finds
 * the four children by ID in that order and throws naming the first one missing. On a normal
 * return every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding2 implements ViewBinding {
    public final TextView title;

    public final TextView subtitle;

    public final EmmoTextView content;

    public final ImageView icon;

    public final LinearLayout root;

    public ItemRowBinding2(LinearLayout root, ImageView icon, TextView title, TextView subtitle, EmmoTextView content) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
    }

    /**
     * Returns only when default_icon, item_title, item_subtitle and item_content are all found.
     * For example, if item_subtitle is absent, id still holds that ID when control reaches the
     * throw, so the message gives its resource name.
     */
    public static ItemRowBinding2 bind(View root) {
        int id;

        id = R.id.default_icon;
        ImageView icon = ViewFinder.findChildView(root, id);
        if (icon != null) {
            id = R.id.item_title;
            TextView title = ViewFinder.findChildView(root, id);
            if (title != null) {
                id = R.id.item_subtitle;
                TextView subtitle = ViewFinder.findChildView(root, id);
                if (subtitle != null) {
                    id = R.id.item_content;
                    EmmoTextView content = ViewFinder.findChildView(root, id);
                    if (content != null) {
                        return new ItemRowBinding2((LinearLayout) root, icon, title, subtitle, content);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the root gets no parent layout params and is not attached
     * to anything.
     */
    public static ItemRowBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params while inflating. With attachToParent true, addView is
     * called on it before bind, so it must not be null then.
     */
    public static ItemRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
