/*
 * Binds the refresh_list12 layout: a LinearLayout root with an icon, a content LinearLayout, a
 * RecyclerView, a SmartRefreshLayout and two EmmoTextViews. bind looks these up in that order and
 * throws a NullPointerException naming the first one absent. The root is cast only once all six
 * are found. inflate builds the tree, optionally attaches it to a parent and hands the root to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.view.EmmoTextView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class RefreshListBinding12 implements ViewBinding {

    public final LinearLayout contentLayout;

    public final EmmoTextView titleText;

    public final ImageView icon;

    public final RecyclerView list;

    public final SmartRefreshLayout refreshLayout;

    public final LinearLayout rootLayout;

    public final EmmoTextView secondText;

    /**
     * Arguments follow bind's lookup order rather than the field declaration order; keep the two
     * in step when adding a view.
     */
    public RefreshListBinding12(LinearLayout rootLayout, ImageView icon, LinearLayout contentLayout, RecyclerView list, SmartRefreshLayout refreshLayout, EmmoTextView titleText, EmmoTextView secondText) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.secondText = secondText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static RefreshListBinding12 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RefreshListBinding12 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind gets the layout root, not the parent an attaching inflate
        // would return; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.refresh_list12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding12 bind(View rootView) {
        // Each success advances i to the next ID, so the exception names the first gap. For
        // example, if the list and refresh layout are present but first_text_3 is absent, i is
        // R.id.first_text_3 when the chain stops.
        int i = R.id.image_start_2;
        ImageView icon = (ImageView) ViewFinder.find(rootView, R.id.image_start_2);
        if (icon != null) {
            i = R.id.content_layout_6;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.find(rootView, R.id.content_layout_6);
            if (contentLayout != null) {
                i = R.id.list_2;
                RecyclerView list = (RecyclerView) ViewFinder.find(rootView, R.id.list_2);
                if (list != null) {
                    i = R.id.smart_refresh_layout_view;
                    // The refresh layout is looked up after the list, so when both are absent, the
                    // list's ID is the one reported.
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, R.id.smart_refresh_layout_view);
                    if (refreshLayout != null) {
                        i = R.id.first_text_3;
                        EmmoTextView titleText = (EmmoTextView) ViewFinder.find(rootView, R.id.first_text_3);
                        if (titleText != null) {
                            i = R.id.text_view_view;
                            EmmoTextView secondText = (EmmoTextView) ViewFinder.find(rootView, R.id.text_view_view);
                            if (secondText != null) {
                                return new RefreshListBinding12((LinearLayout) rootView, icon, contentLayout, list, refreshLayout, titleText, secondText);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
