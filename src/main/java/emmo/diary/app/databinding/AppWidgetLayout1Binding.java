/*
 * Exposes typed references to the views of the app_widget_layout_1 layout: two linear layouts, a
 * relative layout and two images under a RelativeLayout root. inflate builds the layout and passes
 * its root to bind. bind resolves the five children in a fixed order and reports the first one
 * that is missing. The constructor runs only after all are found, so every field is non-null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;

public final class AppWidgetLayout1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Despite the BtnAdd name, this is held as a LinearLayout and is looked up with the same
     * non-null rule as the rest.
     */
    @NonNull
    public final LinearLayout appWidget1BtnAdd;

    @NonNull
    public final ImageView appWidget1ImgEmj;

    @NonNull
    public final RelativeLayout appWidget1LlAdd;

    @NonNull
    public final LinearLayout appWidget1LlContent;

    @NonNull
    public final ImageView imvPlaceholder;

    private AppWidgetLayout1Binding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout appWidget1BtnAdd, @NonNull ImageView appWidget1ImgEmj,
            @NonNull RelativeLayout appWidget1LlAdd, @NonNull LinearLayout appWidget1LlContent,
            @NonNull ImageView imvPlaceholder) {
        this.rootView = rootView;
        this.appWidget1BtnAdd = appWidget1BtnAdd;
        this.appWidget1ImgEmj = appWidget1ImgEmj;
        this.appWidget1LlAdd = appWidget1LlAdd;
        this.appWidget1LlContent = appWidget1LlContent;
        this.imvPlaceholder = imvPlaceholder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppWidgetLayout1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppWidgetLayout1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind expects;
        // parent only supplies layout params here.
        View root = inflater.inflate(R.layout.app_widget_layout_1, parent, false);
        // addView is called on parent, so a true flag with a null parent cannot succeed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWidgetLayout1Binding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            // These lookups run in order and stop at the first null, so if several ids are absent,
            // only the earliest one is named.
            id = R.id.app_widget_1_btn_add;
            LinearLayout appWidget1BtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (appWidget1BtnAdd == null) {
                break missingId;
            }

            id = R.id.app_widget_1_img_emj;
            ImageView appWidget1ImgEmj = ViewBindings.findChildViewById(rootView, id);
            if (appWidget1ImgEmj == null) {
                break missingId;
            }

            // app_widget_1_ll_add is a RelativeLayout even though its name says ll; a child with
            // this id that is not a RelativeLayout makes the assignment throw ClassCastException.
            id = R.id.app_widget_1_ll_add;
            RelativeLayout appWidget1LlAdd = ViewBindings.findChildViewById(rootView, id);
            if (appWidget1LlAdd == null) {
                break missingId;
            }

            id = R.id.app_widget_1_ll_content;
            LinearLayout appWidget1LlContent = ViewBindings.findChildViewById(rootView, id);
            if (appWidget1LlContent == null) {
                break missingId;
            }

            id = R.id.imv_placeholder;
            ImageView imvPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (imvPlaceholder == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; a different root type throws
            // ClassCastException.
            return new AppWidgetLayout1Binding((RelativeLayout) rootView, appWidget1BtnAdd,
                    appWidget1ImgEmj, appWidget1LlAdd, appWidget1LlContent, imvPlaceholder);
        }
        // For example, if the first four views are found but imv_placeholder is not, id still
        // holds R.id.imv_placeholder, and its package:type/entry name goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
