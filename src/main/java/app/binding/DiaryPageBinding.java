/*
 * Turns the diary_page layout into a holder of twelve typed child views plus its ConstraintLayout
 * root. inflate creates the tree without attaching it, optionally adds it to the parent, and hands
 * the tree's root to bind. bind looks the twelve ids up one at a time in a fixed nested order,
 * casting each result to its declared type. It builds the holder only when every lookup succeeded.
 * The first missing id stops the chain and is reported by its resource name in a
 * NullPointerException.
 */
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
import emmo.diary.app.R;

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
     * Held as a plain View because bind does no cast for view_view_8, so a view of any class with
     * that id is accepted.
     */
    public final View view;

    /**
     * Stores the references as given, without checks; bind is the path that has already rejected
     * any null.
     */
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

    public static DiaryPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, since addView is called on it
     * directly.
     */
    public static DiaryPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root itself rather than the
        // parent, and bind receives the right view; a non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.diary_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DiaryPageBinding bind(View rootView) {
        // holds the id being looked up, so a missing view can be reported by name
        int i = R.id.diary_view_view;
        // Each result is cast to the declared type, so a view with the right id but another class
        // fails with ClassCastException rather than with the missing-view message.
        DiaryView diaryView = (DiaryView) ViewFinder.findChildViewById(rootView, R.id.diary_view_view);
        if (diaryView != null) {
            i = R.id.frame_layout_view_3;
            FrameLayout firstFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.frame_layout_view_3);
            if (firstFrameLayout != null) {
                i = R.id.image_view_view_9;
                ImageView firstImageView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_view_view_9);
                if (firstImageView != null) {
                    i = R.id.image_view_view_15;
                    ImageView secondImageView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_view_view_15);
                    if (secondImageView != null) {
                        // i is set before every lookup so that it always names the check that
                        // failed; for example, if first_linear_layout is absent, the four earlier
                        // views were found and i equals R.id.first_linear_layout when control
                        // drops out of the nesting.
                        i = R.id.first_linear_layout;
                        LinearLayout firstLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.first_linear_layout);
                        if (firstLinearLayout != null) {
                            i = R.id.second_linear_layout;
                            LinearLayout secondLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.second_linear_layout);
                            if (secondLinearLayout != null) {
                                i = R.id.second_frame_layout;
                                FrameLayout secondFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.second_frame_layout);
                                if (secondFrameLayout != null) {
                                    i = R.id.first_text_view;
                                    EmmoTextView firstTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.first_text_view);
                                    if (firstTextView != null) {
                                        i = R.id.second_text_view;
                                        EmmoTextView secondTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.second_text_view);
                                        if (secondTextView != null) {
                                            i = R.id.text_three;
                                            EmmoTextView thirdTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.text_three);
                                            if (thirdTextView != null) {
                                                i = R.id.emmo_text_view_view_17;
                                                EmmoTextView fourthTextView = (EmmoTextView) ViewFinder.findChildViewById(rootView, R.id.emmo_text_view_view_17);
                                                if (fourthTextView != null) {
                                                    i = R.id.view_view_8;
                                                    View view = ViewFinder.findChildViewById(rootView, R.id.view_view_8);
                                                    if (view != null) {
                                                        // The root is cast only after all twelve lookups, so
                                                        // a layout whose root is not a ConstraintLayout
                                                        // passes every id check and then fails here with
                                                        // ClassCastException.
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
        // getResourceName turns the stored id into its full name, for example one ending in
        // ":id/view_view_8" when every view but the last was found.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
