/*
 * Binds the home_wallpaper layout, whose root is a GlobalEmmoBackground wrapping a
 * ConstraintLayout. Inside are a wallpaper view, ten HomeWallpaperButton views, a Lottie
 * animation, two garland views, a RecyclerView, several images and frames, an emoji panel, a title
 * and a plain view. inflate builds the tree and passes its root to bind, which looks up twenty-six
 * children one after another and keeps the ID of the current lookup so a failure names it.
 * Twenty-five of them go to the constructor, while one ImageView is checked only for presence.
 * Nothing here attaches listeners or changes the views; the result is a fixed set of references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.handler.ViewFinder;
import com.airbnb.lottie.LottieAnimationView;

import emmo.diary.app.view.DiaryNationalDayGarlandView;
import emmo.diary.app.view.SelectEmjPanel;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.background.HomeWallpaperButton;
import emmo.diary.app.view.background.HomeWallpaperView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class HomeWallpaperBinding implements ViewBinding {
    /**
     * button1 through button10 hold the ten HomeWallpaperButton children. They are declared in
     * text order, so button10 sits between button1 and button2. The fifth one comes from
     * R.id.image_view_view_31, not from an ID named after its number.
     */
    public final HomeWallpaperButton button1;

    public final HomeWallpaperButton button10;

    public final HomeWallpaperButton button2;

    public final HomeWallpaperButton button3;

    public final HomeWallpaperButton button4;

    public final HomeWallpaperButton button5;

    public final HomeWallpaperButton button6;

    public final HomeWallpaperButton button7;

    public final HomeWallpaperButton button8;

    public final HomeWallpaperButton button9;

    /**
     * Filled from the FrameLayout found under R.id.view_view.
     */
    public final FrameLayout containerFrame;

    public final ImageView decorImage;

    /**
     * A plain View from R.id.empty_view. It is required like the others, but bind does not
     * restrict its type.
     */
    public final View emptyView;

    public final SelectEmjPanel emojiPanel;

    /**
     * garlandTop and garlandBottom share one type and are told apart only by the IDs garland_top
     * and garland_bottom that bind uses.
     */
    public final DiaryNationalDayGarlandView garlandBottom;

    public final DiaryNationalDayGarlandView garlandTop;

    public final ImageView glowImage;

    /**
     * Found under lottie_view. bind only locates it; nothing here starts or configures an
     * animation.
     */
    public final LottieAnimationView lottieView;

    public final ImageView overlayImage;

    public final FrameLayout panelFrame;

    /**
     * Found under recycler_view_2. No adapter is set here.
     */
    public final RecyclerView recyclerView;

    /**
     * The layout root. getRoot returns this view, not rootLayout.
     */
    public final GlobalEmmoBackground rootContainer;

    /**
     * The ConstraintLayout child found by R.id.constraint_layout. It is a separate view from the
     * root.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView shadowImage;

    public final TextView titleText;

    public final HomeWallpaperView wallpaperView;

    /**
     * The arguments follow the lookup order in bind but skip the presence-only ImageView. For
     * example, the fifth button argument is the view from image_view_view_31, and the next one is
     * button6. The four ImageView parameters map in order to overlayImage, decorImage, shadowImage
     * and glowImage.
     */
    public HomeWallpaperBinding(GlobalEmmoBackground globalEmmoBackground, ConstraintLayout constraintLayout, HomeWallpaperView homeWallpaperView, HomeWallpaperButton homeWallpaperButton, HomeWallpaperButton homeWallpaperButton2, HomeWallpaperButton homeWallpaperButton3, HomeWallpaperButton homeWallpaperButton4, HomeWallpaperButton homeWallpaperButton5, HomeWallpaperButton homeWallpaperButton6, HomeWallpaperButton homeWallpaperButton7, HomeWallpaperButton homeWallpaperButton8, HomeWallpaperButton homeWallpaperButton9, HomeWallpaperButton homeWallpaperButton10, LottieAnimationView lottieAnimationView, ImageView imageView, DiaryNationalDayGarlandView diaryNationalDayGarlandView, DiaryNationalDayGarlandView diaryNationalDayGarlandView2, RecyclerView recyclerView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, ImageView imageView4, FrameLayout frameLayout2, SelectEmjPanel selectEmjPanel, TextView textView, View view) {
        this.rootContainer = globalEmmoBackground;
        this.rootLayout = constraintLayout;
        this.wallpaperView = homeWallpaperView;
        this.button1 = homeWallpaperButton;
        this.button2 = homeWallpaperButton2;
        this.button3 = homeWallpaperButton3;
        this.button4 = homeWallpaperButton4;
        this.button5 = homeWallpaperButton5;
        this.button6 = homeWallpaperButton6;
        this.button7 = homeWallpaperButton7;
        this.button8 = homeWallpaperButton8;
        this.button9 = homeWallpaperButton9;
        this.button10 = homeWallpaperButton10;
        this.lottieView = lottieAnimationView;
        this.overlayImage = imageView;
        this.garlandTop = diaryNationalDayGarlandView;
        this.garlandBottom = diaryNationalDayGarlandView2;
        this.recyclerView = recyclerView;
        this.decorImage = imageView2;
        this.containerFrame = frameLayout;
        this.shadowImage = imageView3;
        this.glowImage = imageView4;
        this.panelFrame = frameLayout2;
        this.emojiPanel = selectEmjPanel;
        this.titleText = textView;
        this.emptyView = view;
    }

    public static HomeWallpaperBinding bind(View view) {
        // i is overwritten before every lookup, so after a null result it still names the missing
        // view. For example, if wallpaper_view is absent the message reports wallpaper_view, not
        // constraint_layout.
        int i = R.id.constraint_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, R.id.constraint_layout);
        if (constraintLayout != null) {
            i = R.id.wallpaper_view;
            HomeWallpaperView homeWallpaperView = (HomeWallpaperView) ViewFinder.findView(view, R.id.wallpaper_view);
            if (homeWallpaperView != null) {
                // The buttons are required one by one. A layout with only some of them fails at
                // the first absent ID, and the remaining IDs are never looked up.
                i = R.id.button1;
                HomeWallpaperButton homeWallpaperButton = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button1);
                if (homeWallpaperButton != null) {
                    i = R.id.button2;
                    HomeWallpaperButton homeWallpaperButton2 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button2);
                    if (homeWallpaperButton2 != null) {
                        i = R.id.button3;
                        HomeWallpaperButton homeWallpaperButton3 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button3);
                        if (homeWallpaperButton3 != null) {
                            i = R.id.button4;
                            HomeWallpaperButton homeWallpaperButton4 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button4);
                            if (homeWallpaperButton4 != null) {
                                i = R.id.image_view_view_31;
                                // The fifth button is looked up under image_view_view_31, so the
                                // layout must give a HomeWallpaperButton that ID. Any other view
                                // type there fails the cast with ClassCastException.
                                HomeWallpaperButton homeWallpaperButton5 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.image_view_view_31);
                                if (homeWallpaperButton5 != null) {
                                    i = R.id.image_view_view_43;
                                    // Required in the layout, but not kept in the binding
                                    if (((ImageView) ViewFinder.findView(view, R.id.image_view_view_43)) != null) {
                                        i = R.id.button6;
                                        HomeWallpaperButton homeWallpaperButton6 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button6);
                                        if (homeWallpaperButton6 != null) {
                                            i = R.id.button7;
                                            HomeWallpaperButton homeWallpaperButton7 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button7);
                                            if (homeWallpaperButton7 != null) {
                                                i = R.id.button8;
                                                HomeWallpaperButton homeWallpaperButton8 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button8);
                                                if (homeWallpaperButton8 != null) {
                                                    i = R.id.button9;
                                                    HomeWallpaperButton homeWallpaperButton9 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button9);
                                                    if (homeWallpaperButton9 != null) {
                                                        i = R.id.button10;
                                                        // button10 is the last of the ten. Apart from the
                                                        // fifth, the button IDs match the field numbers one
                                                        // to one.
                                                        HomeWallpaperButton homeWallpaperButton10 = (HomeWallpaperButton) ViewFinder.findView(view, R.id.button10);
                                                        if (homeWallpaperButton10 != null) {
                                                            i = R.id.lottie_view;
                                                            // Cast to the Lottie library's LottieAnimationView,
                                                            // so the element under lottie_view must be that
                                                            // class or a subclass.
                                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(view, R.id.lottie_view);
                                                            if (lottieAnimationView != null) {
                                                                i = R.id.overlay_image;
                                                                // The local numbering starts at imageView2 because
                                                                // the presence-only image at image_view_view_43 got
                                                                // no variable. This view fills the constructor's
                                                                // first ImageView slot, overlayImage.
                                                                ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.overlay_image);
                                                                if (imageView2 != null) {
                                                                    i = R.id.garland_top;
                                                                    DiaryNationalDayGarlandView diaryNationalDayGarlandView = (DiaryNationalDayGarlandView) ViewFinder.findView(view, R.id.garland_top);
                                                                    if (diaryNationalDayGarlandView != null) {
                                                                        i = R.id.garland_bottom;
                                                                        DiaryNationalDayGarlandView diaryNationalDayGarlandView2 = (DiaryNationalDayGarlandView) ViewFinder.findView(view, R.id.garland_bottom);
                                                                        if (diaryNationalDayGarlandView2 != null) {
                                                                            i = R.id.recycler_view_2;
                                                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycler_view_2);
                                                                            if (recyclerView != null) {
                                                                                i = R.id.decor_image;
                                                                                ImageView imageView3 = (ImageView) ViewFinder.findView(view, R.id.decor_image);
                                                                                if (imageView3 != null) {
                                                                                    i = R.id.view_view;
                                                                                    // view_view must be a FrameLayout; it becomes
                                                                                    // containerFrame.
                                                                                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(view, R.id.view_view);
                                                                                    if (frameLayout != null) {
                                                                                        i = R.id.shadow_image;
                                                                                        ImageView imageView4 = (ImageView) ViewFinder.findView(view, R.id.shadow_image);
                                                                                        if (imageView4 != null) {
                                                                                            i = R.id.glow_image;
                                                                                            ImageView imageView5 = (ImageView) ViewFinder.findView(view, R.id.glow_image);
                                                                                            if (imageView5 != null) {
                                                                                                i = R.id.panel_frame;
                                                                                                FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findView(view, R.id.panel_frame);
                                                                                                if (frameLayout2 != null) {
                                                                                                    i = R.id.emoji_panel;
                                                                                                    // emoji_panel is cast to SelectEmjPanel. As with the
                                                                                                    // other custom views, the class in the layout must
                                                                                                    // match for the cast to succeed.
                                                                                                    SelectEmjPanel selectEmjPanel = (SelectEmjPanel) ViewFinder.findView(view, R.id.emoji_panel);
                                                                                                    if (selectEmjPanel != null) {
                                                                                                        i = R.id.title_text_5;
                                                                                                        TextView textView = (TextView) ViewFinder.findView(view, R.id.title_text_5);
                                                                                                        // title_text_5 becomes titleText. Only its presence
                                                                                                        // is checked, and its text stays as the layout sets
                                                                                                        // it.
                                                                                                        if (textView != null) {
                                                                                                            i = R.id.empty_view;
                                                                                                            // empty_view is kept as a plain View, so any widget
                                                                                                            // type passes this lookup as long as the ID exists.
                                                                                                            View findView = ViewFinder.findView(view, R.id.empty_view);
                                                                                                            if (findView != null) {
                                                                                                                // Reached only when all twenty-six lookups
                                                                                                                // succeeded. The root cast requires home_wallpaper's
                                                                                                                // top element to be a GlobalEmmoBackground.
                                                                                                                return new HomeWallpaperBinding((GlobalEmmoBackground) view, constraintLayout, homeWallpaperView, homeWallpaperButton, homeWallpaperButton2, homeWallpaperButton3, homeWallpaperButton4, homeWallpaperButton5, homeWallpaperButton6, homeWallpaperButton7, homeWallpaperButton8, homeWallpaperButton9, homeWallpaperButton10, lottieAnimationView, imageView2, diaryNationalDayGarlandView, diaryNationalDayGarlandView2, recyclerView, imageView3, frameLayout, imageView4, imageView5, frameLayout2, selectEmjPanel, textView, findView);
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
                }
            }
        }
        // The single exit for every failed lookup: each nested if falls through to here, and
        // getResourceName turns the stored integer ID into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HomeWallpaperBinding inflate(LayoutInflater layoutInflater) {
        // Uses no parent and no attaching, so the layout_ attributes on the root have no parent to
        // produce layout params from.
        return inflate(layoutInflater, null, false);
    }

    public static HomeWallpaperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout root rather than the parent.
        // When attachToParent is true the root is added afterward, which needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.home_wallpaper, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootContainer;
    }
}
