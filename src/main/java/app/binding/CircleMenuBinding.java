/*
 * Binds the circle menu layout but keeps only its root. bind still requires five child ids to
 * resolve, in a fixed order, before it returns, and a missing child produces a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import app.core.handler.ViewFinder;

/**
 * 圆形菜单面板绑定，只持有根布局。
 */
public final class CircleMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Holds the root only, so callers must look up child views themselves.
     */
    public CircleMenuBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CircleMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root, if given, supplies layout parameters; attaching is a separate step so bind sees
        // the layout's root.
        View view = inflater.inflate(R.layout.layout_circle_menu, root, false);
        // Needs a non-null root when attachToRoot is true, or addView throws NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CircleMenuBinding bind(@NonNull View view) {
        int id;
        id = R.id.circle1;
        // circle1, circle2, circle3, outer_layout and outer are each checked only for presence;
        // lookups stop at the first null, and id then names that view.
        if (ViewFinder.findView(view, id) != null) {
            id = R.id.circle2;
            if (ViewFinder.findView(view, id) != null) {
                id = R.id.circle3;
                if (ViewFinder.findView(view, id) != null) {
                    id = R.id.outer_layout;
                    if (ViewFinder.findView(view, id) != null) {
                        id = R.id.outer;
                        if (ViewFinder.findView(view, id) != null) {
                            // The cast fails with ClassCastException unless the view is a
                            // LinearLayout.
                            return new CircleMenuBinding((LinearLayout) view);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
