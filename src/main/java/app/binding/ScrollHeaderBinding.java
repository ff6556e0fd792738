/*
 * Binds the scroll_header layout, whose NestedScrollView root is returned by getRoot. bind checks,
 * in order, the back button, a nested header subtree, two TextViews and an ImageView. It throws an
 * exception naming the first one it cannot find. The header subtree at view_view_17 is bound by
 * TitleIconItemBinding.bind, and the result is kept as headerBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class ScrollHeaderBinding implements ViewBinding {
    public final ImageButton button;
    public final TitleIconItemBinding headerBinding;
    public final ImageView iconView;
    public final NestedScrollView scrollView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ScrollHeaderBinding(NestedScrollView scrollView, ImageButton button, TitleIconItemBinding headerBinding, TextView titleView, TextView subtitleView, ImageView iconView) {
        this.scrollView = scrollView;
        this.button = button;
        this.headerBinding = headerBinding;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }

    public static ScrollHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation leaves the view unattached. When attachToParent is true, addView attaches it,
     * which needs a non-null parent.
     */
    public static ScrollHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollHeaderBinding bind(View rootView) {
        // id tracks the ID being checked. For example, if ib_back and the header exist but
        // title_view_2 does not, id becomes R.id.title_view_2 before the failing lookup, and the
        // exception message names it.
        int id = R.id.ib_back;
        ImageButton btnLeft = (ImageButton) ViewFinder.findView(rootView, R.id.ib_back);
        if (btnLeft != null) {
            id = R.id.view_view_17;
            View headerView = ViewFinder.findView(rootView, R.id.view_view_17);
            if (headerView != null) {
                // The nested binding is created before title_view_2 is checked, so an exception
                // from TitleIconItemBinding.bind is thrown before any of the later lookups run.
                TitleIconItemBinding _headerBinding = TitleIconItemBinding.bind(headerView);
                id = R.id.title_view_2;
                TextView _tvTitle = (TextView) ViewFinder.findView(rootView, R.id.title_view_2);
                if (_tvTitle != null) {
                    id = R.id.tv_title_2;
                    TextView _tvVersion = (TextView) ViewFinder.findView(rootView, R.id.tv_title_2);
                    if (_tvVersion != null) {
                        id = R.id.preview_layout;
                        ImageView _versionIvPlus = (ImageView) ViewFinder.findView(rootView, R.id.preview_layout);
                        if (_versionIvPlus != null) {
                            // ib_back becomes button, tv_title_2 becomes subtitleView and
                            // preview_layout becomes iconView.
                            return new ScrollHeaderBinding((NestedScrollView) rootView, btnLeft, _headerBinding, _tvTitle, _tvVersion, _versionIvPlus);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
