/*
 * Wraps the inflated detail screen in an object whose final fields point straight at its child
 * views, so callers need no repeated id lookups. The inflate methods create the layout and pass
 * its root to bind, or a caller hands an existing root to bind directly. bind looks up each
 * required id in a fixed order and stops at the first one not found, throwing with that id's
 * resource name. The binding is built only when every lookup succeeds, and its fields are set once
 * in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lihang.ShadowLayout;

import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.EmmoBackground;
import emmo.diary.app.view.jbox2d.JBoxCollisionView;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {
    /**
     * This is the same object that was given to bind, cast to EmmoBackground, and it is what
     * getRoot returns.
     */
    public final EmmoBackground root;

    public final ConstraintLayout container;

    public final JBoxCollisionView collisionView;

    public final LinearLayout listLayout;

    public final LinearLayout topLayout;

    public final LinearLayout middleLayout;

    public final LinearLayout bottomLayout;

    public final ShadowLayout cardShadow;

    public final ShadowLayout buttonShadow;

    public final EmmoTitleBar titleBar;

    public final EmmoTextView descriptionText;

    public DetailBinding(EmmoBackground root,
            ConstraintLayout container, JBoxCollisionView collisionView,
            LinearLayout listLayout, LinearLayout topLayout,
            LinearLayout middleLayout, AppCompatCheckBox checkBottom,
            LinearLayout bottomLayout, EmmoTextView textBottom,
            ShadowLayout cardShadow, ShadowLayout buttonShadow,
            EmmoTitleBar titleBar, EmmoTextView descriptionText) {
        this.root = root;
        this.container = container;
        this.collisionView = collisionView;
        this.listLayout = listLayout;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.cardShadow = cardShadow;
        this.buttonShadow = buttonShadow;
        this.titleBar = titleBar;
        this.descriptionText = descriptionText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. Attaching is then done by hand, so both paths end in the
        // same bind call.
        View root = inflater.inflate(R.layout.emmo_activity_detail, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each break jumps past the return while id still names the lookup that failed. For
        // example, if title_bar is absent, every earlier lookup has passed, id holds
        // R.id.title_bar, and the exception names that entry. The label and the String below can
        // both be called missingId because Java keeps labels in their own namespace.
        missingId: {
            id = R.id.detail_container;
            ConstraintLayout detailContainer = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            // bind needs image_seal to be present to succeed, even though the binding keeps no
            // field for it. layout_detail_info is treated the same way.
            id = R.id.image_seal;
            ImageView imageSeal = (ImageView) ViewFinder.findView(rootView, id);
            if (imageSeal == null) {
                break missingId;
            }

            id = R.id.collision_view;
            JBoxCollisionView collisionView = (JBoxCollisionView) ViewFinder.findView(rootView, id);
            if (collisionView == null) {
                break missingId;
            }

            id = R.id.layout_detail_info;
            LinearLayout layoutDetailInfo = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutDetailInfo == null) {
                break missingId;
            }

            id = R.id.layout_list;
            LinearLayout layoutList = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutList == null) {
                break missingId;
            }

            id = R.id.layout_upper;
            LinearLayout layoutUpper = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutUpper == null) {
                break missingId;
            }

            id = R.id.layout_middle;
            LinearLayout layoutMiddle = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutMiddle == null) {
                break missingId;
            }

            id = R.id.layout_top;
            // The view under layout_top is cast to a check box. If the layout declares another
            // type under that id, bind throws ClassCastException instead of the missing-view
            // error.
            AppCompatCheckBox layoutTop = (AppCompatCheckBox) ViewFinder.findView(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.text_bottom;
            EmmoTextView textBottom = (EmmoTextView) ViewFinder.findView(rootView, id);
            if (textBottom == null) {
                break missingId;
            }

            id = R.id.shadow_detail;
            ShadowLayout shadowDetail = (ShadowLayout) ViewFinder.findView(rootView, id);
            if (shadowDetail == null) {
                break missingId;
            }

            id = R.id.button_world;
            ShadowLayout buttonWorld = (ShadowLayout) ViewFinder.findView(rootView, id);
            if (buttonWorld == null) {
                break missingId;
            }

            id = R.id.title_bar;
            EmmoTitleBar detailBar = (EmmoTitleBar) ViewFinder.findView(rootView, id);
            if (detailBar == null) {
                break missingId;
            }

            id = R.id.text_content;
            EmmoTextView textContent = (EmmoTextView) ViewFinder.findView(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a root that is not an EmmoBackground
            // fails here. Arguments are matched by position: layout_upper fills topLayout,
            // shadow_detail fills cardShadow, button_world fills buttonShadow and text_content
            // fills descriptionText.
            return new DetailBinding((EmmoBackground) rootView, detailContainer, collisionView, layoutList, layoutUpper, layoutMiddle, layoutTop, layoutBottom, textBottom, shadowDetail, buttonWorld, detailBar, textContent);
        }
        // getResourceName returns the full package:type/entry form, so the message names exactly
        // which id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
