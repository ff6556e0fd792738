/*
 * Binds the main_page layout. bind runs fifteen required lookups in a fixed order, keeps eleven as
 * fields and only checks four for presence; one included sub-layout is wrapped in its own
 * MarqueeBinding. Both inflate overloads end in bind, which either returns the full holder or
 * throws a NullPointerException naming the first absent ID. Constructor parameters are mapped onto
 * fields with other names, and those field names are how callers reach the top and bottom bars,
 * the three bar texts, the privacy dialog, the content frame, the overlay and the background.
 */
package app.binding;

import emmo.diary.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.dialog.PrivacyDialogView;
import androidx.viewbinding.ViewBinding;

public final class MainPageBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final LinearLayout bottomPanel;
    public final LinearLayout topPanel;


    /**
     * secondText, thirdText and firstText are all EmmoTextView. They come from
     * barSubtitle2ButtonText, barSubtitle3ButtonText and barTitle2ButtonText respectively, so
     * their order in the constructor call decides which is which.
     */
    public final EmmoTextView secondText;
    public final EmmoTextView thirdText;
    public final EmmoTextView firstText;

    /**
     * Nested binding built from the card_notice_include view, not from card_notice.
     */
    public final MarqueeBinding includedLayout;

    public final FrameLayout contentFrame;
    /**
     * Taken from the view with ID container.
     */
    public final PrivacyDialogView privacyDialog;

    /**
     * Taken from the view with ID custom_notification_container.
     */
    public final RelativeLayout overlayLayout;


    /**
     * Filled from the view with ID mFadingBackground.
     */
    public final GlobalEmmoBackground background;
    public final ImageView imageView;


    /**
     * Parameters are renamed onto fields: topBar to topPanel, bottomBar to bottomPanel, container
     * to privacyDialog, contentContainer to contentFrame, customNotificationContainer to
     * overlayLayout, and globalEmmoBackground to background. Two LinearLayouts and three
     * EmmoTextViews sit next to each other, so swapped arguments would compile unnoticed.
     */
    public MainPageBinding(
            RelativeLayout rootView,
            LinearLayout topBar,
            LinearLayout bottomBar,
            EmmoTextView barTitle2ButtonText,
            EmmoTextView barSubtitle2ButtonText,
            EmmoTextView barSubtitle3ButtonText,
            MarqueeBinding cardNotice,
            PrivacyDialogView container,
            FrameLayout contentContainer,
            RelativeLayout customNotificationContainer,
            ImageView imageView,
            GlobalEmmoBackground globalEmmoBackground) {
        this.rootView = rootView;
        this.topPanel = topBar;
        this.bottomPanel = bottomBar;
        this.firstText = barTitle2ButtonText;
        this.secondText = barSubtitle2ButtonText;
        this.thirdText = barSubtitle3ButtonText;
        this.includedLayout = cardNotice;
        this.privacyDialog = container;
        this.contentFrame = contentContainer;
        this.overlayLayout = customNotificationContainer;
        this.imageView = imageView;
        this.background = globalEmmoBackground;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static MainPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only lends layout parameters, then adds the root
     * itself when asked. attachToParent true with a null parent throws on addView.
     */
    public static MainPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainPageBinding bind(View rootView) {
        // Set before every lookup so the exception names the first missing view. If btn1Lock is
        // absent, all six earlier lookups succeed, id is R.id.btn1Lock and the message ends with
        // that resource name.
        int id;
        id = R.id.card_notice;
        // Checked first and then discarded, so a missing card_notice is reported before any view
        // that is kept.
        if ((CardView) ViewFinder.findView(rootView, R.id.card_notice) != null) {
            id = R.id.top_bar;
            LinearLayout topBar = (LinearLayout) ViewFinder.findView(rootView, R.id.top_bar);
            if (topBar != null) {
                id = R.id.bottom_bar;
                LinearLayout bottomBar = (LinearLayout) ViewFinder.findView(rootView, R.id.bottom_bar);
                if (bottomBar != null) {
                    id = R.id.barTitle2ButtonText;
                    EmmoTextView barTitle2ButtonText = (EmmoTextView) ViewFinder.findView(rootView, R.id.barTitle2ButtonText);
                    if (barTitle2ButtonText != null) {
                        id = R.id.barSubtitle2ButtonText;
                        EmmoTextView barSubtitle2ButtonText = (EmmoTextView) ViewFinder.findView(rootView, R.id.barSubtitle2ButtonText);
                        if (barSubtitle2ButtonText != null) {
                            id = R.id.barSubtitle3ButtonText;
                            EmmoTextView barSubtitle3ButtonText = (EmmoTextView) ViewFinder.findView(rootView, R.id.barSubtitle3ButtonText);
                            if (barSubtitle3ButtonText != null) {
                                id = R.id.btn1Lock;
                                if ((ImageView) ViewFinder.findView(rootView, R.id.btn1Lock) != null) {
                                    id = R.id.card_notice_include;
                                    // The include root is passed to MarqueeBinding.bind before the
                                    // remaining lookups run. Any exception from that call
                                    // propagates as is, and the message built at the end of this
                                    // method is never reached.
                                    View cardNoticeInclude = ViewFinder.findView(rootView, R.id.card_notice_include);
                                    if (cardNoticeInclude != null) {
                                        MarqueeBinding cardNotice1 = MarqueeBinding.bind(cardNoticeInclude);
                                        // card_stack_layout, like btn1Lock before it and
                                        // screen_title at the end, is required but not kept.
                                        id = R.id.card_stack_layout;
                                        if ((LinearLayout) ViewFinder.findView(rootView, R.id.card_stack_layout) != null) {
                                            id = R.id.container;
                                            PrivacyDialogView container = (PrivacyDialogView) ViewFinder.findView(rootView, R.id.container);
                                            if (container != null) {
                                                id = R.id.contentContainer;
                                                FrameLayout contentContainer = (FrameLayout) ViewFinder.findView(rootView, R.id.contentContainer);
                                                if (contentContainer != null) {
                                                    id = R.id.custom_notification_container;
                                                    RelativeLayout customNotificationContainer = (RelativeLayout) ViewFinder.findView(rootView, R.id.custom_notification_container);
                                                    if (customNotificationContainer != null) {
                                                        id = R.id.imageView;
                                                        ImageView imageView = (ImageView) ViewFinder.findView(rootView, R.id.imageView);
                                                        if (imageView != null) {
                                                            id = R.id.mFadingBackground;
                                                            GlobalEmmoBackground fadingBackground = (GlobalEmmoBackground) ViewFinder.findView(rootView, R.id.mFadingBackground);
                                                            if (fadingBackground != null) {
                                                                id = R.id.screen_title;
                                                                if ((TextView) ViewFinder.findView(rootView, R.id.screen_title) != null) {
                                                                    // The root cast requires a RelativeLayout root and
                                                                    // runs only after every child lookup has passed.
                                                                    return new MainPageBinding(
                                                                            (RelativeLayout) rootView,
                                                                            topBar,
                                                                            bottomBar,
                                                                            barTitle2ButtonText,
                                                                            barSubtitle2ButtonText,
                                                                            barSubtitle3ButtonText,
                                                                            cardNotice1,
                                                                            container,
                                                                            contentContainer,
                                                                            customNotificationContainer,
                                                                            imageView,
                                                                            fadingBackground
                                                                    );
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
        // Only reached when a lookup came back null; the remembered ID is turned into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
