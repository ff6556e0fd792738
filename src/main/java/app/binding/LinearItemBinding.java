/*
 * Binds the single-image list item and keeps only its root; bind requires the image child to
 * resolve and otherwise throws a NullPointerException naming R.id.image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

/**
 * 单图片列表项绑定，只持有根布局。
 */
public final class LinearItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Stores the root only; the image view is not exposed as a field.
     */
    public LinearItemBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root contributes layout parameters only; attaching is done after inflation, so bind
        // receives the item's own root.
        View view = inflater.inflate(R.layout.layout_linear_item, root, false);
        // Requires a non-null root when attachToRoot is true, or addView throws
        // NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LinearItemBinding bind(@NonNull View view) {
        int id;
        id = R.id.image;
        ImageView image = ViewFinder.findView(view, id);
        if (image != null) {
            // Throws ClassCastException if the view is not a LinearLayout.
            return new LinearItemBinding((LinearLayout) view);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
