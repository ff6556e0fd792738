/*
 * Holds typed references to the views of the circle_menu2 layout, whose root is a RelativeLayout.
 * The inflate overloads build the view tree and hand its root to bind. bind looks up each required
 * child by ID in a fixed order and builds the binding only when all of them are found; otherwise
 * it throws. The constructor also stores the content group, the list group and the divider and
 * footer views under a second set of names, so each of those four views can be reached through two
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.circlemenu.CircleMenu;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class CircleMenuBinding2 implements ViewBinding {
    public final CircleMenu circleMenu;

    public final ConstraintLayout contentLayout;

    public final View dividerView;

    public final View footerView;

    public final LinearLayout listLayout;

    public final RelativeLayout rootView;

    // The page's two looks, each a group over its tinted background (which pair is the alternate
    // look is not knowable from the ids: the content group is taken as the alternate one).
    public final View normalGroup, normalBg, altGroup, altBg;

    /**
     * The argument order differs from the field order. bind passes root, menu, content group,
     * divider, list group and footer, and normalBg and altBg reuse the footer and divider views
     * respectively.
     */
    public CircleMenuBinding2(RelativeLayout relativeLayout, CircleMenu circleMenu, ConstraintLayout constraintLayout, View view, LinearLayout linearLayout, View view2) {
        this.rootView = relativeLayout;
        this.circleMenu = circleMenu;
        this.contentLayout = constraintLayout;
        this.dividerView = view;
        this.listLayout = linearLayout;
        this.footerView = view2;
        this.normalGroup = linearLayout;
        this.normalBg = view2;
        this.altGroup = constraintLayout;
        this.altBg = view;
    }

    public static CircleMenuBinding2 bind(View view) {
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names exactly that view. For example, a missing divider leaves i at R.id.divider_view.
        int i = R.id.circle_menu;
        CircleMenu circleMenu = (CircleMenu) ViewFinder.findView(view, R.id.circle_menu);
        if (circleMenu != null) {
            i = R.id.content_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(view, R.id.content_layout);
            if (constraintLayout != null) {
                i = R.id.divider_view;
                View findView = ViewFinder.findView(view, R.id.divider_view);
                if (findView != null) {
                    i = R.id.list_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.list_layout);
                    if (linearLayout != null) {
                        i = R.id.footer_view;
                        View findView2 = ViewFinder.findView(view, R.id.footer_view);
                        if (findView2 != null) {
                            i = R.id.emmo_text_view_view_3;
                            // The EmmoTextView is checked only for presence. It is not passed to
                            // the constructor, so the binding has no field for it, yet a layout
                            // without it still fails to bind.
                            if (((EmmoTextView) ViewFinder.findView(view, R.id.emmo_text_view_view_3)) != null) {
                                return new CircleMenuBinding2((RelativeLayout) view, circleMenu, constraintLayout, findView, linearLayout, findView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored integer ID
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CircleMenuBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CircleMenuBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root. attachToParent true with a null parent throws.
        View inflate = layoutInflater.inflate(R.layout.circle_menu2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
