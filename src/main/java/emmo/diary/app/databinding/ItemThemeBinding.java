/*
 * Inflates the theme list item and returns its LinearLayout root with one ThemeBackground view,
 * item_theme_tb. inflate hands the new root to bind after optional attachment. bind either returns
 * a binding holding that view or throws a NullPointerException naming the missing id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.ThemeBackground;

public final class ItemThemeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThemeBackground itemThemeTb;

    private ItemThemeBinding(@NonNull LinearLayout rootView, @NonNull ThemeBackground itemThemeTb) {
        this.rootView = rootView;
        this.itemThemeTb = itemThemeTb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView below keeps the parent's layout params
        // while the flag alone controls attachment.
        View root = inflater.inflate(R.layout.item_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThemeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A single lookup, so a break means item_theme_tb is absent; the assignment also needs
            // that view to be a ThemeBackground.
            id = R.id.item_theme_tb;
            ThemeBackground itemThemeTb = ViewBindings.findChildViewById(rootView, id);
            if (itemThemeTb == null) {
                break missingId;
            }

            // The root must be a LinearLayout for the cast to succeed.
            return new ItemThemeBinding((LinearLayout) rootView, itemThemeTb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
