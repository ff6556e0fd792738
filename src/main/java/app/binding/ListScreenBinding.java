/*
 * Binds the list screen layout and exposes nineteen views: the root background plus eighteen
 * children found by id. bind resolves nineteen ids one after another, each nested inside the
 * previous success, and keeps all of them except icon_layout. It builds the binding only when the
 * last one, R.id.time, is found; any null lookup stops the chain and throws a NullPointerException
 * naming that id. Both inflate overloads end in bind, so inflated views and views supplied by the
 * caller are checked the same way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;

/**
 * 列表页面绑定，包含背景、标题栏、头部、列表和底部栏。
 */
public final class ListScreenBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; bind casts the passed view to this type rather than looking
     * it up.
     */
    @NonNull
    public final GlobalEmmoBackground background;

    /**
     * Bound from R.id.avatar_image.
     */
    @NonNull
    public final ImageView avatarImage;

    /**
     * Bound from R.id.action_layout.
     */
    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final FrameLayout container;

    /**
     * Bound from R.id.title_count.
     */
    @NonNull
    public final TextView countText;

    /**
     * Bound from R.id.content_layout, the third id bind checks.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView dateText;

    /**
     * Bound from R.id.divider and typed only as View.
     */
    @NonNull
    public final View divider;

    /**
     * Bound from R.id.icon_image, which is a different id from icon_layout.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * Bound from R.id.load_state.
     */
    @NonNull
    public final LoadStateView loadStateView;

    @NonNull
    public final RecyclerView list;

    /**
     * Bound from R.id.toolbar.
     */
    @NonNull
    public final EmmoTitleBar titleBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView titleText;

    /**
     * Comes from R.id.footer_layout, whereas footerText comes from R.id.time; the two fields are
     * filled by separate lookups.
     */
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Bound from R.id.theme_layout, the first id checked.
     */
    @NonNull
    public final ThemeLinearLayout themeLayout;

    /**
     * Bound from R.id.time, the final lookup in bind.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Bound from R.id.header_layout.
     */
    @NonNull
    public final LinearLayout headerLayout;

    /**
     * Parameter order differs from field declaration order. It follows bind's lookup order, with
     * the root first and icon_layout left out, so positional calls must match these parameters.
     */
    public ListScreenBinding(@NonNull GlobalEmmoBackground background, @NonNull ThemeLinearLayout themeLayout,
            @NonNull LinearLayout headerLayout, @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
            @NonNull ImageView avatarImage, @NonNull ImageView iconImage, @NonNull LoadStateView loadStateView,
            @NonNull View divider, @NonNull LinearLayout actionLayout, @NonNull RecyclerView list,
            @NonNull FrameLayout container, @NonNull EmmoTitleBar titleBar, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView summaryText, @NonNull TextView countText,
            @NonNull TextView dateText, @NonNull TextView footerText) {
        this.background = background;
        this.themeLayout = themeLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.loadStateView = loadStateView;
        this.divider = divider;
        this.actionLayout = actionLayout;
        this.list = list;
        this.container = container;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.countText = countText;
        this.dateText = dateText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the background rather than any of the nested layouts.
        return background;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attach set to false applies root's layout parameters; attaching
        // follows separately so bind gets the layout's root.
        View view = inflater.inflate(R.layout.layout_screen_list, root, false);
        // A true attachToRoot with a null root throws NullPointerException at addView.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        // id always equals the id of the current lookup. If R.id.summary returns null, the chain
        // stops after fifteen successful lookups, the message names R.id.summary, and title_count,
        // date and time are never checked.
        int id;
        id = R.id.theme_layout;
        ThemeLinearLayout themeLayout = ViewFinder.findView(view, id);
        if (themeLayout != null) {
            id = R.id.header_layout;
            LinearLayout headerLayout = ViewFinder.findView(view, id);
            if (headerLayout != null) {
                id = R.id.content_layout;
                LinearLayout contentLayout = ViewFinder.findView(view, id);
                if (contentLayout != null) {
                    id = R.id.footer_layout;
                    LinearLayout footerLayout = ViewFinder.findView(view, id);
                    if (footerLayout != null) {
                        id = R.id.icon_layout;
                        // icon_layout must be present for bind to succeed but is not passed to the
                        // constructor.
                        LinearLayout iconLayout = ViewFinder.findView(view, id);
                        if (iconLayout != null) {
                            id = R.id.avatar_image;
                            ImageView avatarImage = ViewFinder.findView(view, id);
                            if (avatarImage != null) {
                                id = R.id.icon_image;
                                ImageView iconImage = ViewFinder.findView(view, id);
                                if (iconImage != null) {
                                    id = R.id.load_state;
                                    LoadStateView loadStateView = ViewFinder.findView(view, id);
                                    if (loadStateView != null) {
                                        id = R.id.divider;
                                        View divider = ViewFinder.findView(view, id);
                                        if (divider != null) {
                                            id = R.id.action_layout;
                                            LinearLayout actionLayout = ViewFinder.findView(view, id);
                                            if (actionLayout != null) {
                                                id = R.id.list;
                                                RecyclerView list = ViewFinder.findView(view, id);
                                                if (list != null) {
                                                    id = R.id.container;
                                                    FrameLayout container = ViewFinder.findView(view, id);
                                                    if (container != null) {
                                                        id = R.id.toolbar;
                                                        // Bound to the titleBar field.
                                                        EmmoTitleBar bar = ViewFinder.findView(view, id);
                                                        if (bar != null) {
                                                            id = R.id.title;
                                                            TextView titleText = ViewFinder.findView(view, id);
                                                            if (titleText != null) {
                                                                id = R.id.subtitle;
                                                                TextView subtitleText = ViewFinder.findView(view, id);
                                                                if (subtitleText != null) {
                                                                    id = R.id.summary;
                                                                    TextView summaryText = ViewFinder.findView(view, id);
                                                                    if (summaryText != null) {
                                                                        id = R.id.title_count;
                                                                        TextView countText = ViewFinder.findView(view, id);
                                                                        if (countText != null) {
                                                                            id = R.id.date;
                                                                            TextView dateText = ViewFinder.findView(view, id);
                                                                            if (dateText != null) {
                                                                                id = R.id.time;
                                                                                TextView footerText = ViewFinder.findView(view, id);
                                                                                if (footerText != null) {
                                                                                    // The cast to the root field's type happens only
                                                                                    // after all nineteen lookups succeed, and throws
                                                                                    // ClassCastException if the view has another type.
                                                                                    return new ListScreenBinding((GlobalEmmoBackground) view, themeLayout, headerLayout,
                                                                                            contentLayout, footerLayout, avatarImage, iconImage, loadStateView, divider,
                                                                                            actionLayout, list, container, bar, titleText, subtitleText, summaryText,
                                                                                            countText, dateText, footerText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id holds the one that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
