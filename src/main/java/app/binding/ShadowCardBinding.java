/*
 * Checks the list_screen2 layout and wraps its LinearLayout root. bind requires a
 * SmartRefreshLayout, an ImageView, a LoadStateView, a RecyclerView and a ShadowLayout to exist
 * with the expected ids and types. It throws on the first one missing, and the binding keeps only
 * the root. The layout used is R.layout.list_screen2, whatever the class name suggests.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import androidx.viewbinding.ViewBinding;

public final class ShadowCardBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public ShadowCardBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ShadowCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShadowCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView below attaches it when asked, which requires a non-null
        // parent.
        View view = inflater.inflate(R.layout.list_screen2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ShadowCardBinding bind(View view) {
        // Each cast doubles as a type check: a view under this id with a different class throws
        // ClassCastException instead of the missing-view exception.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(view, R.id.refresh_layout);
        if (refreshLayout == null) {
            int missingId = R.id.refresh_layout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView increaseView = (ImageView) ViewFinder.find(view, R.id.increase_view);
        if (increaseView == null) {
            int missingId = R.id.increase_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        LoadStateView stateView = (LoadStateView) ViewFinder.find(view, R.id.load_state_view);
        if (stateView == null) {
            int missingId = R.id.load_state_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.recycler_view);
        if (recyclerView == null) {
            int missingId = R.id.recycler_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The container must be a ShadowLayout from the com.lihang library, found under
        // empty_view_container.
        ShadowLayout stateViewContainer = (ShadowLayout) ViewFinder.find(view, R.id.empty_view_container);
        if (stateViewContainer == null) {
            int missingId = R.id.empty_view_container;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The root must be a LinearLayout. The five views above serve only as presence and type
        // checks.
        return new ShadowCardBinding((LinearLayout) view);
    }
}
