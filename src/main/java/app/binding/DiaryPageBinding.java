package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;

import emmo.diary.app.view.DiaryView;
import emmo.diary.app.view.EmmoTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated page layout. Every field is non-null when built through bind,
 * since bind throws before construction if any lookup fails. The constructor itself checks
 * nothing.
 */
public final class DiaryPageBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final DiaryView diaryView;

    public final FrameLayout firstFrameLayout;

    public final ImageView firstImageView;

    public final ImageView secondImageView;

    public final LinearLayout firstLinearLayout;

    public final LinearLayout secondLinearLayout;

    public final FrameLayout secondFrameLayout;

    public final EmmoTextView firstTextView;

    public final EmmoTextView secondTextView;

    public final EmmoTextView thirdTextView;

    public final EmmoTextView fourthTextView;

    /**
     * This field is typed only as View, so any view class with this id satisfies the lookup.
     */
    public final View view;

    public DiaryPageBinding(ConstraintLayout rootView, DiaryView diaryView, FrameLayout firstFrameLayout, ImageView firstImageView, ImageView secondImageView, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, FrameLayout secondFrameLayout, EmmoTextView firstTextView, EmmoTextView secondTextView, EmmoTextView thirdTextView, EmmoTextView fourthTextView, View view) {
        this.rootView = rootView;
        this.diaryView = diaryView;
        this.firstFrameLayout = firstFrameLayout;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.secondFrameLayout = secondFrameLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.view = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params until it is added
     * somewhere.
     */
    public static DiaryPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to inflate. Attaching happens by addView, so the
     * binding always wraps the inflated root. When attachToParent is true, parent must be non-null
     * or addView throws a NullPointerException.
     */
    public static DiaryPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559313, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks twelve views in a fixed order and stops at the first missing one. rootView must be a
     * ConstraintLayout; that cast is the last step, so a wrong root type only surfaces once every
     * lookup has passed.
     */
    public static DiaryPageBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = 2131362415;
        DiaryView diaryView = (DiaryView) ViewFinder.findChildViewById(rootView, 2131362415);
        if (diaryView != null) {
            i = 2131362619;
            FrameLayout firstFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, 2131362619);
            if (firstFrameLayout != null) {
                i = 2131362769;
                ImageView firstImageView = (ImageView) ViewFinder.findChildViewById(rootView, 2131362769);
                if (firstImageView != null) {
                    i = 2131362848;
                    ImageView secondImageView = (ImageView) ViewFinder.findChildViewById(rootView, 2131362848);
                    if (secondImageView != null) {
                        i = 2131363082;
                        LinearLayout firstLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363082);
                        if (firstLinearLayout != null) {
                            i = 2131363115;
                            LinearLayout secondLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, 2131363115);
                            if (secondLinearLayout != null) {
                                i = 2131363352;
                                FrameLayout secondFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, 2131363352);
                                if (secondFrameLayout != null) {
                                    i = 2131363971;
                                    EmmoTextView firstTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131363971);
                                    if (firstTextView != null) {
                                        i = 2131364012;
                                        EmmoTextView secondTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364012);
                                        if (secondTextView != null) {
                                            i = 2131364067;
                                            EmmoTextView thirdTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364067);
                                            if (thirdTextView != null) {
                                                i = 2131364150;
                                                EmmoTextView fourthTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, 2131364150);
                                                if (fourthTextView != null) {
                                                    i = 2131364218;
                                                    // This lookup has no cast, so it fails only when the
                                                    // view is absent, never on its type.
                                                    View view = ViewFinder.findChildViewById(rootView, 2131364218);
                                                    if (view != null) {
                                                        return new DiaryPageBinding((ConstraintLayout) rootView, diaryView, firstFrameLayout, firstImageView, secondImageView, firstLinearLayout, secondLinearLayout, secondFrameLayout, firstTextView, secondTextView, thirdTextView, fourthTextView, view);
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
        // i holds the id of the failed lookup, so the exception names the first missing view in
        // the order above.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
