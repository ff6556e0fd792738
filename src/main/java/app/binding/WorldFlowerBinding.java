/*
 * Binds the world_flower_2 layout, an EmmoBackground root with twenty-two required descendants,
 * and stores each of them in its own field. inflate inflates the layout without attaching it, adds
 * it to the parent when asked and passes the root to bind. bind looks the descendants up one by
 * one in a fixed order, nesting one if per view, and returns a binding only when all are found;
 * the first null stops the chain and is reported by id in a NullPointerException. Several fields
 * have names that differ from their layout ids, so each field notes the id it comes from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.LoadStateView;
import emmo.diary.app.view.WorldFlowerView;
import emmo.diary.app.view.WorldFlowerWateringView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.world.TippingStatsView;

public final class WorldFlowerBinding implements ViewBinding {
    /**
     * The layout's root, kept with its EmmoBackground type; getRoot returns the same object typed
     * as View.
     */
    @NonNull
    public final EmmoBackground rootView;

    /**
     * From R.id.avatar, the first view bind checks.
     */
    @NonNull
    public final ImageView avatar;

    /**
     * From R.id.back_btn; the other ImageButton, button, comes from R.id.share_btn.
     */
    @NonNull
    public final ImageButton backButton;

    /**
     * From R.id.divider, looked up as a plain View.
     */
    @NonNull
    public final View divider;

    /**
     * From R.id.flower_view; titleText below is filled from R.id.flower_view_title.
     */
    @NonNull
    public final WorldFlowerView flowerView;

    @NonNull
    public final EmmoTextView titleText;

    /**
     * From R.id.frame_layout_view_11.
     */
    @NonNull
    public final FrameLayout flowerFrame;

    @NonNull
    public final EmmoLoadingView loadingView;

    /**
     * From R.id.one, looked up as a plain View like divider.
     */
    @NonNull
    public final View divider2;

    /**
     * From R.id.relative_layout; declared and looked up as a LinearLayout.
     */
    @NonNull
    public final LinearLayout relativeLayout;

    /**
     * rightLayout, rightText and rightTitleLayout come from R.id.right_layout, R.id.right_text and
     * R.id.right_title_layout.
     */
    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final EmmoTextView rightText;

    @NonNull
    public final LinearLayout rightTitleLayout;

    /**
     * From R.id.right_title_load_state.
     */
    @NonNull
    public final LoadStateView loadStateView;

    /**
     * From R.id.scroll_view.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * From R.id.share_btn.
     */
    @NonNull
    public final ImageButton button;

    @NonNull
    public final TextView title;

    /**
     * From R.id.two; twoIcon and twoNum below come from R.id.two_icon and R.id.two_num.
     */
    @NonNull
    public final LinearLayout twoLayout;

    @NonNull
    public final ImageView twoIcon;

    @NonNull
    public final TextView twoNum;

    /**
     * From R.id.watering_view; wateringViewContainer comes from R.id.watering_view_container.
     */
    @NonNull
    public final WorldFlowerWateringView wateringView;

    @NonNull
    public final FrameLayout wateringViewContainer;

    /**
     * From R.id.watering_view_title, the last view bind checks, typed TippingStatsView.
     */
    @NonNull
    public final TippingStatsView tippingStatsView;

    /**
     * All twenty-three parameters are positional, and several share a type: two ImageViews, two
     * ImageButtons, two plain Views, two FrameLayouts, two TextViews, two EmmoTextViews and four
     * LinearLayouts. A swapped argument therefore still compiles but stores a view in the wrong
     * field. Parameters follow the field declaration order.
     */
    public WorldFlowerBinding(@NonNull EmmoBackground rootView, @NonNull ImageView avatar,
            @NonNull ImageButton backButton, @NonNull View divider,
            @NonNull WorldFlowerView flowerView, @NonNull EmmoTextView titleText,
            @NonNull FrameLayout flowerFrame, @NonNull EmmoLoadingView loadingView,
            @NonNull View divider2, @NonNull LinearLayout relativeLayout,
            @NonNull LinearLayout rightLayout, @NonNull EmmoTextView rightText,
            @NonNull LinearLayout rightTitleLayout, @NonNull LoadStateView loadStateView,
            @NonNull NestedScrollView scrollView, @NonNull ImageButton button,
            @NonNull TextView title, @NonNull LinearLayout twoLayout, @NonNull ImageView twoIcon,
            @NonNull TextView twoNum, @NonNull WorldFlowerWateringView wateringView,
            @NonNull FrameLayout wateringViewContainer, @NonNull TippingStatsView tippingStatsView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.backButton = backButton;
        this.divider = divider;
        this.flowerView = flowerView;
        this.titleText = titleText;
        this.flowerFrame = flowerFrame;
        this.loadingView = loadingView;
        this.divider2 = divider2;
        this.relativeLayout = relativeLayout;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        this.rightTitleLayout = rightTitleLayout;
        this.loadStateView = loadStateView;
        this.scrollView = scrollView;
        this.button = button;
        this.title = title;
        this.twoLayout = twoLayout;
        this.twoIcon = twoIcon;
        this.twoNum = twoNum;
        this.wateringView = wateringView;
        this.wateringViewContainer = wateringViewContainer;
        this.tippingStatsView = tippingStatsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the EmmoBackground root typed as View, as ViewBinding requires.
        return rootView;
    }

    @NonNull
    public static WorldFlowerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there is nothing to supply layout params for the root, and nothing gets
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorldFlowerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root, which bind casts to
        // EmmoBackground; attachToParent set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.world_flower_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldFlowerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is reassigned right before each lookup, and when a lookup yields null the nested
            // ifs are left with no further assignment, so id still names that view. For example,
            // if every view through share_btn is found but R.id.title is absent, the message
            // reports the title id.
            id = R.id.avatar;
            ImageView avatar = ViewFinder.find(rootView, id);
            if (avatar != null) {
                id = R.id.back_btn;
                ImageButton backBtn = ViewFinder.find(rootView, id);
                if (backBtn != null) {
                    id = R.id.divider;
                    View divider = ViewFinder.find(rootView, id);
                    if (divider != null) {
                        id = R.id.flower_view;
                        WorldFlowerView flowerView = ViewFinder.find(rootView, id);
                        if (flowerView != null) {
                            // Fills titleText.
                            id = R.id.flower_view_title;
                            EmmoTextView flowerViewTitle = ViewFinder.find(rootView, id);
                            if (flowerViewTitle != null) {
                                // Fills flowerFrame.
                                id = R.id.frame_layout_view_11;
                                FrameLayout frame = ViewFinder.find(rootView, id);
                                if (frame != null) {
                                    id = R.id.loading_view;
                                    EmmoLoadingView loadingView = ViewFinder.find(rootView, id);
                                    if (loadingView != null) {
                                        // Reached only after the first seven views were found;
                                        // R.id.one fills divider2.
                                        id = R.id.one;
                                        View one = ViewFinder.find(rootView, id);
                                        if (one != null) {
                                            id = R.id.relative_layout;
                                            LinearLayout relativeLayout = ViewFinder.find(rootView, id);
                                            if (relativeLayout != null) {
                                                id = R.id.right_layout;
                                                LinearLayout rightLayout = ViewFinder.find(rootView, id);
                                                if (rightLayout != null) {
                                                    id = R.id.right_text;
                                                    EmmoTextView rightText = ViewFinder.find(rootView, id);
                                                    if (rightText != null) {
                                                        id = R.id.right_title_layout;
                                                        LinearLayout rightTitleLayout = ViewFinder.find(rootView, id);
                                                        if (rightTitleLayout != null) {
                                                            // Fills loadStateView; the field is not named after
                                                            // this id.
                                                            id = R.id.right_title_load_state;
                                                            LoadStateView rightTitleLoadState = ViewFinder.find(rootView, id);
                                                            if (rightTitleLoadState != null) {
                                                                id = R.id.scroll_view;
                                                                NestedScrollView scrollView = ViewFinder.find(rootView, id);
                                                                if (scrollView != null) {
                                                                    // Fills the button field.
                                                                    id = R.id.share_btn;
                                                                    ImageButton shareBtn = ViewFinder.find(rootView, id);
                                                                    if (shareBtn != null) {
                                                                        id = R.id.title;
                                                                        TextView title = ViewFinder.find(rootView, id);
                                                                        if (title != null) {
                                                                            // Fills twoLayout.
                                                                            id = R.id.two;
                                                                            LinearLayout two = ViewFinder.find(rootView, id);
                                                                            if (two != null) {
                                                                                id = R.id.two_icon;
                                                                                ImageView twoIcon = ViewFinder.find(rootView, id);
                                                                                if (twoIcon != null) {
                                                                                    id = R.id.two_num;
                                                                                    TextView twoNum = ViewFinder.find(rootView, id);
                                                                                    if (twoNum != null) {
                                                                                        id = R.id.watering_view;
                                                                                        WorldFlowerWateringView wateringView = ViewFinder.find(rootView, id);
                                                                                        if (wateringView != null) {
                                                                                            id = R.id.watering_view_container;
                                                                                            FrameLayout wateringViewContainer = ViewFinder.find(rootView, id);
                                                                                            if (wateringViewContainer != null) {
                                                                                                id = R.id.watering_view_title;
                                                                                                // Fills tippingStatsView; a view missing here is
                                                                                                // reported only after all twenty-one earlier lookups
                                                                                                // have succeeded.
                                                                                                TippingStatsView wateringViewTitle = ViewFinder.find(rootView, id);
                                                                                                if (wateringViewTitle != null) {
                                                                                                    // The cast requires an EmmoBackground root.
                                                                                                    // Arguments are passed in lookup order, which
                                                                                                    // matches the constructor's parameter order.
                                                                                                    return new WorldFlowerBinding((EmmoBackground) rootView, avatar,
                                                                                                            backBtn, divider,
                                                                                                            flowerView, flowerViewTitle,
                                                                                                            frame, loadingView,
                                                                                                            one, relativeLayout,
                                                                                                            rightLayout, rightText,
                                                                                                            rightTitleLayout,
                                                                                                            rightTitleLoadState,
                                                                                                            scrollView, shareBtn,
                                                                                                            title,
                                                                                                            two, twoIcon,
                                                                                                            twoNum,
                                                                                                            wateringView,
                                                                                                            wateringViewContainer,
                                                                                                            wateringViewTitle);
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
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so the message ends in id/ followed
        // by the missing view's entry name, e.g. id/two_num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
