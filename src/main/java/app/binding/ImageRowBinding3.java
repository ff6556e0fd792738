package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;

/**
 * Holds the views of one inflated layout. bind throws before it constructs one if any view is
 * missing, so no field is null.
 */
public final class ImageRowBinding3 implements ViewBinding {

    public final ImageView avatar;

    public final LinearLayout content;

    public final LinearLayout footer;

    public final LinearLayout header;

    public final ImageView icon;

    public final LinearLayout rootLayout;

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

    /**
     * parent must be non-null when attachToParent is true. Passing parent with attachToRoot false
     * lets it supply layout params while the add stays explicit here.
     */
    public static ImageRowBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558920, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * i tracks the ID being looked up, so the exception names the first view missing in this
     * order.
     */
    public static ImageRowBinding3 bind(View rootView) {
        int i = 2131362167;
        LinearLayout header = (LinearLayout) ViewFinder.find(rootView, 2131362167);
        if (header != null) {
            i = 2131362706;
            LinearLayout content = (LinearLayout) ViewFinder.find(rootView, 2131362706);
            if (content != null) {
                i = 2131362779;
                ImageView icon = (ImageView) ViewFinder.find(rootView, 2131362779);
                if (icon != null) {
                    i = 2131362911;
                    ImageView avatar = (ImageView) ViewFinder.find(rootView, 2131362911);
                    if (avatar != null) {
                        i = 2131363937;
                        LinearLayout footer = (LinearLayout) ViewFinder.find(rootView, 2131363937);
                        if (footer != null) {
                            // Throws ClassCastException if the root is not a LinearLayout.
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
