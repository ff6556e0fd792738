/*
 * Binds the world_list_item layout, a LinearLayout root holding an avatar, a cover image, two
 * frames, two icons, an info area, a progress bar and two text views. bind looks up ten required
 * children in order, keeps every one, and throws naming the first missing id. inflate builds the
 * layout, attaches it only on request and then binds it, and getRoot hands back the root
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import emmo.diary.app.view.AspectRatioImageView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.WorldListAvatarView;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class WorldListItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Found under image_view_view_9 and cast to WorldListAvatarView.
     */
    public final WorldListAvatarView avatar;
    public final AspectRatioImageView coverImage;
    public final FrameLayout frameBottom;
    public final FrameLayout frameTop;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final LinearLayout infoLayout;
    public final ProgressBar progressBar;
    /**
     * subtitleText and titleText are both EmmoTextView, so their constructor slots can be swapped
     * without a compile error. bind passes the view under second_text_view as the title and the
     * one under text_three as the subtitle.
     */
    public final EmmoTextView subtitleText;
    public final EmmoTextView titleText;

    /**
     * The two FrameLayout parameters come first, the first becoming frameTop and the second
     * frameBottom; the two ImageViews follow as imageLeft, then imageRight.
     */
    public WorldListItemBinding(LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, WorldListAvatarView worldListAvatarView, ImageView imageView, ImageView imageView2, AspectRatioImageView aspectRatioImageView, LinearLayout linearLayout2, ProgressBar progressBar, EmmoTextView emmoTextView, EmmoTextView emmoTextView2) {
        this.rootView = linearLayout;
        this.avatar = worldListAvatarView;
        this.coverImage = aspectRatioImageView;
        this.frameBottom = frameLayout2;
        this.frameTop = frameLayout;
        this.imageLeft = imageView;
        this.imageRight = imageView2;
        this.infoLayout = linearLayout2;
        this.progressBar = progressBar;
        this.subtitleText = emmoTextView2;
        this.titleText = emmoTextView;
    }

    public static WorldListItemBinding bind(View view) {
        // Lookups start with the top frame. If frame_layout_view_3 and frame_bottom exist but
        // image_view_view_9 does not, missingId holds image_view_view_9 when the chain ends, and
        // the message names it.
        int missingId = R.id.frame_layout_view_3;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, R.id.frame_layout_view_3);
        if (frameLayout != null) {
            missingId = R.id.frame_bottom;
            FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findView(view, R.id.frame_bottom);
            if (frameLayout2 != null) {
                missingId = R.id.image_view_view_9;
                WorldListAvatarView worldListAvatarView = (WorldListAvatarView) ViewFinder.findView(view, R.id.image_view_view_9);
                if (worldListAvatarView != null) {
                    missingId = R.id.image_left;
                    ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.image_left);
                    if (imageView != null) {
                        missingId = R.id.image_view_view_15;
                        // The view under image_view_view_15 becomes imageRight.
                        ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.image_view_view_15);
                        if (imageView2 != null) {
                            missingId = R.id.cover_image;
                            AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewFinder.findView(view, R.id.cover_image);
                            if (aspectRatioImageView != null) {
                                missingId = R.id.info_layout;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.info_layout);
                                if (linearLayout != null) {
                                    missingId = R.id.progress_bar_4;
                                    ProgressBar progressBar = (ProgressBar) ViewFinder.findView(view, R.id.progress_bar_4);
                                    if (progressBar != null) {
                                        missingId = R.id.second_text_view;
                                        EmmoTextView emmoTextView = (EmmoTextView) ViewFinder.findView(view, R.id.second_text_view);
                                        if (emmoTextView != null) {
                                            missingId = R.id.text_three;
                                            EmmoTextView emmoTextView2 = (EmmoTextView) ViewFinder.findView(view, R.id.text_three);
                                            if (emmoTextView2 != null) {
                                                // The root is cast to LinearLayout only at the end,
                                                // after every child lookup has succeeded; another
                                                // root type gives ClassCastException.
                                                return new WorldListItemBinding((LinearLayout) view, frameLayout, frameLayout2, worldListAvatarView, imageView, imageView2, aspectRatioImageView, linearLayout, progressBar, emmoTextView, emmoTextView2);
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
        // Reached only when a lookup returned null; getResourceName converts missingId into the
        // name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static WorldListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static WorldListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false lets the parent supply layout parameters without attaching the view; addView below
        // attaches it only when attachToParent is true, and true with a null parent throws there.
        View inflate = layoutInflater.inflate(R.layout.world_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
