/*
 * Holds references for the membership_benefits layout: a GlobalEmmoBackground root with a
 * MembershipBenefitsView and an EmmoTitleBar. inflate creates the tree and calls bind, which
 * requires both children and casts the root once they are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.view.MembershipBenefitsView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.R;

public final class MembershipBenefitsBinding implements androidx.viewbinding.ViewBinding {
    public final GlobalEmmoBackground rootView;
    public final MembershipBenefitsView benefitsView;
    public final EmmoTitleBar titleBar;

    public MembershipBenefitsBinding(GlobalEmmoBackground globalEmmoBackground, MembershipBenefitsView membershipBenefitsView, EmmoTitleBar emmoTitleBar) {
        this.rootView = globalEmmoBackground;
        this.benefitsView = membershipBenefitsView;
        this.titleBar = emmoTitleBar;
    }

    /**
     * If the benefits view is absent, the title bar is never looked up and the message names the
     * benefits view's id; with both present, the root is cast and the binding is built.
     */
    public static MembershipBenefitsBinding bind(View view) {
        int i = R.id.membership_benefits_binding;
        MembershipBenefitsView membershipBenefitsView = (MembershipBenefitsView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (membershipBenefitsView != null) {
            i = R.id.title_bar;
            EmmoTitleBar emmoTitleBar = (EmmoTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (emmoTitleBar != null) {
                return new MembershipBenefitsBinding((GlobalEmmoBackground) view, membershipBenefitsView, emmoTitleBar);
            }
        }
        // i holds the id of the lookup that returned null, shown by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static MembershipBenefitsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static MembershipBenefitsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; the view is added below when attachToParent is true, and
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.membership_benefits, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so the view is already attached if a required child is missing.
        return bind(inflate);
    }
}
