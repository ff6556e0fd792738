/*
 * Binds the profile screen layout, whose root is a background view holding back and menu buttons,
 * a title, a progress bar, two texts beside it, an image and a footer. bind checks eleven ids in
 * order and keeps nine of them. card_layout and progress_layout are required but not stored, and
 * several fields take their views from ids with different names. bind returns the binding only
 * after R.id.footer resolves; otherwise it throws a NullPointerException naming the first missing
 * id. The inflate overloads create the view and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import app.core.handler.ViewFinder;

/**
 * 进度页面绑定，包含返回和菜单按钮、标题、进度条、进度文本、图片和底部文本。
 */
public final class ProfileHeaderBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts the passed view to this type.
     */
    @NonNull
    public final GlobalEmmoBackground background;

    /**
     * Bound from R.id.bar_space, the first id checked.
     */
    @NonNull
    public final Space spacer;

    /**
     * Bound from R.id.back.
     */
    @NonNull
    public final ImageButton backButton;

    /**
     * Bound from R.id.profile_title.
     */
    @NonNull
    public final EmmoTextView titleText;

    @NonNull
    public final ImageButton menuButton;

    /**
     * Bound from R.id.rate_progress.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bound from R.id.rate_count, not from an id named after the field.
     */
    @NonNull
    public final EmmoTextView nameText;

    /**
     * Bound from R.id.rate_currently.
     */
    @NonNull
    public final EmmoTextView subtitleText;

    /**
     * Bound from R.id.rate_image.
     */
    @NonNull
    public final ImageView avatarImage;

    /**
     * Bound from R.id.footer, the last id bind checks.
     */
    @NonNull
    public final EmmoTextView footerText;

    /**
     * Parameters follow the lookup order in bind, with the root first and the two unstored layouts
     * left out.
     */
    public ProfileHeaderBinding(@NonNull GlobalEmmoBackground background, @NonNull Space spacer,
            @NonNull ImageButton backButton, @NonNull EmmoTextView titleText, @NonNull ImageButton menuButton,
            @NonNull ProgressBar progressBar, @NonNull EmmoTextView nameText, @NonNull EmmoTextView subtitleText,
            @NonNull ImageView avatarImage, @NonNull EmmoTextView footerText) {
        this.background = background;
        this.spacer = spacer;
        this.backButton = backButton;
        this.titleText = titleText;
        this.menuButton = menuButton;
        this.progressBar = progressBar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return background;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters only; attaching happens separately so bind gets the
        // layout's root.
        View view = inflater.inflate(R.layout.layout_screen_profile, root, false);
        // Requires a non-null root when attachToRoot is true, or addView throws
        // NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View view) {
        // id holds the latest lookup, so a layout lacking R.id.menu stops after four successful
        // lookups and the message names R.id.menu.
        int id;
        id = R.id.bar_space;
        Space spacer = ViewFinder.findView(view, id);
        if (spacer != null) {
            id = R.id.card_layout;
            // card_layout must be present, like progress_layout further down, but neither is
            // stored in a field.
            LinearLayout card = ViewFinder.findView(view, id);
            if (card != null) {
                id = R.id.back;
                ImageButton backButton = ViewFinder.findView(view, id);
                if (backButton != null) {
                    id = R.id.profile_title;
                    EmmoTextView titleText = ViewFinder.findView(view, id);
                    if (titleText != null) {
                        id = R.id.menu;
                        ImageButton menuButton = ViewFinder.findView(view, id);
                        if (menuButton != null) {
                            id = R.id.rate_progress;
                            ProgressBar progress = ViewFinder.findView(view, id);
                            if (progress != null) {
                                id = R.id.rate_count;
                                EmmoTextView rateText = ViewFinder.findView(view, id);
                                if (rateText != null) {
                                    id = R.id.rate_currently;
                                    EmmoTextView currentlyText = ViewFinder.findView(view, id);
                                    if (currentlyText != null) {
                                        id = R.id.rate_image;
                                        ImageView image = ViewFinder.findView(view, id);
                                        if (image != null) {
                                            id = R.id.progress_layout;
                                            ConstraintLayout progressLayout = ViewFinder.findView(view, id);
                                            if (progressLayout != null) {
                                                id = R.id.footer;
                                                EmmoTextView footer = ViewFinder.findView(view, id);
                                                if (footer != null) {
                                                    // The cast requires the root field's type, otherwise
                                                    // ClassCastException.
                                                    return new ProfileHeaderBinding((GlobalEmmoBackground) view, spacer,
                                                            backButton, titleText, menuButton, progress, rateText,
                                                            currentlyText, image, footer);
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
        // Only reached after a null lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
