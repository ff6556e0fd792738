/*
 * Binds the search screen: an edit text, two images, two load-state views, a refresh layout and
 * two RecyclerViews under an EmmoBackground root. inflate builds R.layout.fragment_search and
 * delegates to bind. bind looks up eight children in order and throws a NullPointerException
 * naming the first absent id. The ids text_view, first_image, second_image and state_view are also
 * looked up by EditorPagerBinding or ListScreenBinding4. Every field is final and non-null once
 * bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoEditText;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.EmmoBackground;
import androidx.viewbinding.ViewBinding;

public final class SearchScreenBinding implements ViewBinding {
    /**
     * getRoot returns this view, the inflated root that bind casts to EmmoBackground.
     */
    public final EmmoBackground background;
    public final EmmoEditText searchText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    /**
     * firstStateView comes from load_state_view and secondStateView from state_view. Both are
     * LoadStateView, so only the ids keep them apart.
     */
    public final LoadStateView firstStateView;
    public final LoadStateView secondStateView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;

    public SearchScreenBinding(EmmoBackground background, EmmoEditText searchText, ImageView firstImage, ImageView secondImage, LoadStateView firstStateView, LoadStateView secondStateView, SmartRefreshLayout refreshLayout, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView) {
        this.background = background;
        this.searchText = searchText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstStateView = firstStateView;
        this.secondStateView = secondStateView;
        this.refreshLayout = refreshLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }

    @Override
    public View getRoot() {
        return background;
    }

    /**
     * Passes a null parent, so the root is inflated without parent layout params and left
     * detached.
     */
    public static SearchScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the explicit addView attaches it and needs a non-null parent when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SearchScreenBinding bind(View view) {
        // The local names differ from the field names: first is the EmmoEditText that becomes
        // searchText, and second below is the image that becomes firstImage.
        EmmoEditText first = (EmmoEditText) ViewFinder.find(view, R.id.text_view);
        if (first == null) {
            int missingId = R.id.text_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView second = (ImageView) ViewFinder.find(view, R.id.first_image);
        if (second == null) {
            int missingId = R.id.first_image;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        ImageView secondImage = (ImageView) ViewFinder.find(view, R.id.second_image);
        if (secondImage == null) {
            int missingId = R.id.second_image;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // Both state views share a type, so a swapped id here would still bind without error.
        LoadStateView firstStateView = (LoadStateView) ViewFinder.find(view, R.id.load_state_view);
        if (firstStateView == null) {
            int missingId = R.id.load_state_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        LoadStateView secondStateView = (LoadStateView) ViewFinder.find(view, R.id.state_view);
        if (secondStateView == null) {
            int missingId = R.id.state_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(view, R.id.search_refresh_layout);
        if (refreshLayout == null) {
            int missingId = R.id.search_refresh_layout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // v_tab_recycler_view feeds firstRecyclerView and vice_tab_recycler_view feeds
        // secondRecyclerView.
        RecyclerView firstRecyclerView = (RecyclerView) ViewFinder.find(view, R.id.v_tab_recycler_view);
        if (firstRecyclerView == null) {
            int missingId = R.id.v_tab_recycler_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        RecyclerView secondRecyclerView = (RecyclerView) ViewFinder.find(view, R.id.vice_tab_recycler_view);
        if (secondRecyclerView == null) {
            int missingId = R.id.vice_tab_recycler_view;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // Arguments are matched by position, and neighbouring arguments share types (two
        // ImageViews, two LoadStateViews, two RecyclerViews), so a reordering here would still
        // compile. The root must be an EmmoBackground or the cast throws.
        return new SearchScreenBinding((EmmoBackground) view, first, second, secondImage, firstStateView, secondStateView, refreshLayout, firstRecyclerView, secondRecyclerView);
    }
}
