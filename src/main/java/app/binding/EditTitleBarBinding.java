/*
 * Binds the edit_title_bar layout, whose root is an EmmoBackground, and stores only that root.
 * bind checks seven required descendants one after another (edit field, theme frame, image, inner
 * LinearLayout, SmartRefreshLayout, RecyclerView and title bar) and throws for the first one
 * missing; the views it finds serve only that check. inflate reaches bind after inflating, and
 * bind can also wrap a root inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.theme.ThemeFrameLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;

public final class EditTitleBarBinding implements ViewBinding {
    @NonNull
    public final EmmoBackground rootView;

    public EditTitleBarBinding(@NonNull EmmoBackground rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned root is the layout's own EmmoBackground;
        // attachToParent set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.edit_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTitleBarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookup order decides which id is reported: if both refresh and title_bar are
            // missing, the message names refresh, because the chain stops at the first null.
            id = R.id.edit;
            EmmoEditText edit = ViewFinder.find(rootView, id);
            if (edit != null) {
                id = R.id.theme_frame_layout;
                ThemeFrameLayout frame = ViewFinder.find(rootView, id);
                if (frame != null) {
                    id = R.id.image_view_2;
                    ImageView image = ViewFinder.find(rootView, id);
                    if (image != null) {
                        id = R.id.linear_layout2;
                        LinearLayout layout = ViewFinder.find(rootView, id);
                        if (layout != null) {
                            id = R.id.refresh;
                            SmartRefreshLayout refresh = ViewFinder.find(rootView, id);
                            if (refresh != null) {
                                id = R.id.recycler_view;
                                RecyclerView rv = ViewFinder.find(rootView, id);
                                if (rv != null) {
                                    id = R.id.title_bar;
                                    EmmoTitleBar titleBar = ViewFinder.find(rootView, id);
                                    if (titleBar != null) {
                                        // The cast requires the root view to be an EmmoBackground;
                                        // any other root type throws ClassCastException rather
                                        // than the missing-view NullPointerException.
                                        return new EditTitleBarBinding((EmmoBackground) rootView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so a missing title bar yields a
        // name ending in id/title_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
