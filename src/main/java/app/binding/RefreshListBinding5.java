/*
 * Binds refresh_list5 to an icon, an EmmoEditText, a LoadStateView, an EmmoLoadingView, a
 * SmartRefreshLayout and a RecyclerView. bind resolves seven ids in order and keeps six; the
 * ThemeLinearLayout lookup only has to succeed. inflate creates the tree and delegates to bind, so
 * both paths share the same checks and the same NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.theme.ThemeLinearLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class RefreshListBinding5 implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to LinearLayout in the final return, so that view
     * must be a LinearLayout.
     */
    public final LinearLayout root;

    public final ImageView icon;
    public final EmmoEditText editText;
    public final LoadStateView loadStateView;
    public final EmmoLoadingView loadingView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public RefreshListBinding5(LinearLayout root2, ImageView icon2, EmmoEditText editText2, LoadStateView loadStateView2, EmmoLoadingView loadingView2,
            SmartRefreshLayout refreshLayout2, RecyclerView recyclerView2) {
        this.root = root2;
        this.icon = icon2;
        this.editText = editText2;
        this.loadStateView = loadStateView2;
        this.loadingView = loadingView2;
        this.refreshLayout = refreshLayout2;
        this.recyclerView = recyclerView2;
    }

    /**
     * The lookups are nested so each runs only after the previous one succeeded; id2 is reassigned
     * before each, so it always names the lookup currently being tried.
     */
    public static RefreshListBinding5 bind(View rootView) {
        int id2 = R.id.image_view_view_74;
        ImageView icon2 = (ImageView) ViewFinder.findChildViewById(rootView, id2);
        if (icon2 != null) {
            id2 = R.id.emmo_edit_text_view_4;
            EmmoEditText editText2 = (EmmoEditText) ViewFinder.findChildViewById(rootView, id2);
            if (editText2 != null) {
                id2 = R.id.theme_linear_layout_view_3;
                // The ThemeLinearLayout is required but not kept; a null here throws with the
                // resource name of R.id.theme_linear_layout_view_3.
                ThemeLinearLayout layout = (ThemeLinearLayout) ViewFinder.findChildViewById(rootView, id2);
                if (layout != null) {
                    id2 = R.id.load_state_view_view;
                    LoadStateView loadStateView3 = (LoadStateView) ViewFinder.findChildViewById(rootView, id2);
                    if (loadStateView3 != null) {
                        id2 = R.id.loading_view;
                        EmmoLoadingView loadingView3 = (EmmoLoadingView) ViewFinder.findChildViewById(rootView, id2);
                        if (loadingView3 != null) {
                            id2 = R.id.smart_refresh_layout_view;
                            SmartRefreshLayout refreshLayout3 = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, id2);
                            if (refreshLayout3 != null) {
                                id2 = R.id.recycler_view_view_7;
                                RecyclerView recyclerView3 = (RecyclerView) ViewFinder.findChildViewById(rootView, id2);
                                if (recyclerView3 != null) {
                                    // Arguments are passed positionally, so their order must match
                                    // the constructor's parameters: root, icon, editText,
                                    // loadStateView, loadingView, refreshLayout, recyclerView.
                                    return new RefreshListBinding5((LinearLayout) rootView, icon2, editText2, loadStateView3, loadingView3, refreshLayout3, recyclerView3);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if every view up to the refresh layout is found but the RecyclerView is not,
        // id2 is R.id.recycler_view_view_7 and the message carries that id's full name.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    public static RefreshListBinding5 inflate(LayoutInflater inflater) {

        return RefreshListBinding5.inflate(inflater, null, false);
    }

    public static RefreshListBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // attachToRoot is false so the inflater returns the layout root itself; addView below
        // attaches it and needs a non-null parent when attachToParent is true.
        View root2 = inflater.inflate(R.layout.refresh_list5, parent, false);

        if (attachToParent) {

            parent.addView(root2);

        }
        return RefreshListBinding5.bind(root2);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
