/*
 * Inflates the weather item and returns its FrameLayout root with two references: flRoot, which is
 * the root itself, and imvWeather, found as a child. inflate optionally attaches the root and then
 * calls bind. bind looks up just the weather image and throws a NullPointerException naming it if
 * that lookup fails.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class ItemWeatherBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final ImageView imvWeather;

    private ItemWeatherBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot, @NonNull ImageView imvWeather) {
        this.rootView = rootView;
        this.flRoot = flRoot;
        this.imvWeather = imvWeather;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the flag below, and a non-null parent still supplies layout params
        // to the new root.
        View root = inflater.inflate(R.layout.item_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeatherBinding bind(@NonNull View rootView) {
        // id is assigned only before the imv_weather lookup, so the error path below can only name
        // that id.
        int id;
        missingId:
        {
            // The root layout itself is the fl_root view
            FrameLayout flRoot = (FrameLayout) rootView;

            id = R.id.imv_weather;
            ImageView imvWeather = ViewBindings.findChildViewById(rootView, id);
            if (imvWeather == null) {
                break missingId;
            }

            // rootView and flRoot refer to the same FrameLayout, and a root of another type fails
            // the casts with ClassCastException.
            return new ItemWeatherBinding((FrameLayout) rootView, flRoot, imvWeather);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
