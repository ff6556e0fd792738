/*
 * Binds the home fragment's layout, whose root is a FrameLayout. The layout holds a loading view,
 * a load-state view, a banner with its indicator and container row, a refreshable recycler list
 * and three text views. inflate produces the root and bind fills the fields from it. bind checks
 * eleven ids in order and throws on the first one it cannot find, so a half-built binding is never
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.LoadStateView;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class HomeBinding implements ViewBinding {
    /**
     * The root is the view given to bind, cast to FrameLayout, and getRoot returns it.
     */
    public final FrameLayout root;

    public final EmmoLoadingView loadingView;

    public final LoadStateView loadStateView;

    public final Banner banner;

    public final LinearLayout container;

    public final RectangleIndicator indicator;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView tertiaryText;

    public HomeBinding(FrameLayout rootView, EmmoLoadingView loadingView,
            LoadStateView loadStateView, Banner banner,
            LinearLayout container, RectangleIndicator indicator,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            TextView primaryText, TextView secondaryText,
            TextView tertiaryText) {
        this.root = rootView;
        this.loadingView = loadingView;
        this.loadStateView = loadStateView;
        this.banner = banner;
        this.container = container;
        this.indicator = indicator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching happens separately
        // below and needs parent to be non-null.
        View root = inflater.inflate(R.layout.emmo_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // A break leaves id set to the failed lookup. For example, a missing recycler_view leaves
        // id equal to R.id.recycler_view, and the exception reports that name.
        missingId: {
            id = R.id.loading_view;
            EmmoLoadingView loadingView = (EmmoLoadingView) ViewFinder.findView(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.load_state_view;
            LoadStateView loadStateView = (LoadStateView) ViewFinder.findView(rootView, id);
            if (loadStateView == null) {
                break missingId;
            }

            id = R.id.recycler_banner;
            Banner banner = (Banner) ViewFinder.findView(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // The row under layout_indicator becomes the container field.
            id = R.id.layout_indicator;
            LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            RectangleIndicator indicator = (RectangleIndicator) ViewFinder.findView(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // bind needs layout_failed to be present to succeed, but the binding stores no
            // reference to it.
            id = R.id.layout_failed;
            LinearLayout layoutFailed = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutFailed == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.text_primary;
            TextView primaryText = (TextView) ViewFinder.findView(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.text_secondary;
            TextView secondaryText = (TextView) ViewFinder.findView(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The view under text_left fills tertiaryText.
            id = R.id.text_left;
            TextView tertiaryText = (TextView) ViewFinder.findView(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            // The cast to FrameLayout happens only after all lookups pass. A root of another type
            // therefore throws ClassCastException rather than the missing-view exception.
            return new HomeBinding((FrameLayout) rootView, loadingView, loadStateView, banner, container, indicator, recyclerView, refreshLayout, primaryText, secondaryText, tertiaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
