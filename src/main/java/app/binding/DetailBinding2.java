/*
 * Gives typed access to the views of the detail2 layout: a frame, three image views, an info
 * layout, a ThemeShadowLayout, seven EmmoTextViews and a plain divider View. inflate creates the
 * tree from R.layout.detail2, optionally attaches it, and delegates to bind, the single place
 * where views are resolved. bind checks fourteen ids in a fixed order, stops at the first null,
 * and reports that id's resource name in a NullPointerException. The constructor only copies its
 * fifteen arguments into final fields and does no checking of its own; only bind guarantees that
 * every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.theme.ThemeShadowLayout;

import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class DetailBinding2 implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout only after all fourteen children are found.
     */
    public final LinearLayout root;

    public final FrameLayout frame;

    public final ImageView imageView;
    public final ImageView weatherIcon;
    public final ImageView remindIcon;

    public final LinearLayout infoLayout;
    public final ThemeShadowLayout shadowLayout;

    public final EmmoTextView dateText;
    public final EmmoTextView startText;
    public final EmmoTextView stopText;
    public final EmmoTextView countText;
    public final EmmoTextView daysText;
    public final EmmoTextView timeText;
    public final EmmoTextView timeSubstringText;

    /**
     * Typed as plain View, so its lookup needs no cast and any view type carrying that id
     * satisfies the check.
     */
    public final View divider;

    public DetailBinding2(LinearLayout root2, FrameLayout frame2, ImageView imageView2, ImageView weatherIcon2, ImageView remindIcon2,
            LinearLayout infoLayout2, ThemeShadowLayout shadowLayout2, EmmoTextView dateText2, EmmoTextView startText2,
            EmmoTextView stopText2, EmmoTextView countText2, EmmoTextView daysText2, EmmoTextView timeText2,
            EmmoTextView timeSubstringText2, View divider2) {
        this.root = root2;
        this.frame = frame2;
        this.imageView = imageView2;
        this.weatherIcon = weatherIcon2;
        this.remindIcon = remindIcon2;
        this.infoLayout = infoLayout2;
        this.shadowLayout = shadowLayout2;
        this.dateText = dateText2;
        this.startText = startText2;
        this.stopText = stopText2;
        this.countText = countText2;
        this.daysText = daysText2;
        this.timeText = timeText2;
        this.timeSubstringText = timeSubstringText2;
        this.divider = divider2;
    }

    /**
     * frame2, infoLayout2 and divider2 are declared up front while the other views are declared at
     * their lookups; either way each is assigned once in the chain below. Because each lookup sits
     * inside the previous success branch, a failure skips all later lookups and exactly one id
     * reaches the exception.
     */
    public static DetailBinding2 bind(View rootView) {
        FrameLayout frame2;
        LinearLayout infoLayout2;
        View divider2;

        int id2 = R.id.frame_layout_view_3;
        frame2 = (FrameLayout) ViewFinder.findChildViewById(rootView, id2);
        if (frame2 != null) {
            id2 = R.id.image_view_view_9;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id2);
            if (imageView != null) {
                id2 = R.id.image_view_view_14;
                ImageView weatherIcon = (ImageView) ViewFinder.findChildViewById(rootView, id2);
                if (weatherIcon != null) {
                    id2 = R.id.image_view_view_15;
                    ImageView remindIcon = (ImageView) ViewFinder.findChildViewById(rootView, id2);
                    if (remindIcon != null) {
                        id2 = R.id.linear_layout_view_9;
                        infoLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id2);
                        if (infoLayout2 != null) {
                            id2 = R.id.theme_shadow_layout_view_2;
                            ThemeShadowLayout shadowLayout2 = (ThemeShadowLayout) ViewFinder.findChildViewById(rootView, id2);
                            if (shadowLayout2 != null) {
                                // dateText is looked up by R.id.text_view_view_11 and cast to
                                // EmmoTextView, so the view with that id in detail2 must be an
                                // EmmoTextView, or the cast throws ClassCastException instead of
                                // the missing-view error.
                                id2 = R.id.text_view_view_11;
                                EmmoTextView dateText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                                if (dateText != null) {
                                    id2 = R.id.emmo_text_view_view_13;
                                    EmmoTextView startText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                                    if (startText != null) {
                                        id2 = R.id.emmo_text_view_view_14;
                                        EmmoTextView stopText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                                        if (stopText != null) {
                                            id2 = R.id.emmo_text_view_view_15;
                                            EmmoTextView countText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                                            if (countText != null) {
                                                id2 = R.id.emmo_text_view_view_16;
                                                EmmoTextView daysText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                                                if (daysText != null) {
                                                    id2 = R.id.emmo_text_view_view_17;
                                                    EmmoTextView timeText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                                                    if (timeText != null) {
                                                        id2 = R.id.emmo_text_view_view_8;
                                                        EmmoTextView timeSubstringText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id2);
                                                        if (timeSubstringText != null) {
                                                            id2 = R.id.view_view_8;
                                                            // Last lookup: when it returns null, id2 is
                                                            // R.id.view_view_8 and the exception names the
                                                            // divider's resource.
                                                            divider2 = ViewFinder.findChildViewById(rootView, id2);
                                                            if (divider2 != null) {
                                                                // The root cast happens only after all fourteen
                                                                // lookups succeed, so a wrong root type surfaces as
                                                                // ClassCastException, not as a missing view.
                                                                return new DetailBinding2((LinearLayout) rootView, frame2, imageView, weatherIcon,
                                                                        remindIcon, infoLayout2, shadowLayout2, dateText, startText, stopText,
                                                                        countText, daysText, timeText, timeSubstringText, divider2);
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

        // Reached only when a lookup returned null, and id2 then holds that lookup's id. Example:
        // with frame2 and imageView present but weatherIcon absent, id2 was last set to
        // R.id.image_view_view_14, so the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    /**
     * Same as the three-argument form with no parent, so the root gets no container layout
     * parameters.
     */
    public static DetailBinding2 inflate(LayoutInflater inflater) {

        return DetailBinding2.inflate(inflater, null, false);
    }

    public static DetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // attachToRoot is false so the inflater returns the detail2 root itself; the parent only
        // supplies layout parameters.
        View root2 = inflater.inflate(R.layout.detail2, parent, false);

        if (attachToParent) {

            // Attaching happens here instead of in the inflater; parent must be non-null whenever
            // attachToParent is true.
            parent.addView(root2);

        }
        return DetailBinding2.bind(root2);
    }

    @Override
    public final View getRoot() {
        // Returns the LinearLayout stored at construction, typed as View to meet the ViewBinding
        // contract.
        return this.root;
    }

}
