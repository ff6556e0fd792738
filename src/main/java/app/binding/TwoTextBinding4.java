/*
 * Inflates or wraps the two_text4 layout, whose root is a ThemeLinearLayout, and exposes two of
 * its TextViews as rateButton and laterButton. bind checks four TextView IDs in order and throws
 * NullPointerException naming the first one absent. When all four are found, the first two are
 * stored together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.theme.ThemeLinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only tv_create_title (rateButton) and tv_create_title12 (laterButton) are kept. tv_title1 and tv_title17 must exist but are
 * dropped after the check.
 */
public final class TwoTextBinding4 implements ViewBinding {
    public final ThemeLinearLayout rootView;
    public final TextView rateButton;
    public final TextView laterButton;

    public TwoTextBinding4(ThemeLinearLayout themeLinearLayout, TextView textView, TextView textView2) {
        this.rootView = themeLinearLayout;
        this.rateButton = textView;
        this.laterButton = textView2;
    }

    public static TwoTextBinding4 bind(View view) {
        // i starts at tv_create_title and moves forward before each lookup. For example, a row
        // missing only tv_title17 passes three checks and then throws naming tv_title17.
        int i = R.id.tv_create_title;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_create_title);
        if (textView != null) {
            i = R.id.tv_create_title12;
            TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_create_title12);
            if (textView2 != null) {
                i = R.id.tv_title1;
                if (((TextView) ViewFinder.findChildViewById(view, R.id.tv_title1)) != null) {
                    i = R.id.tv_title17;
                    if (((TextView) ViewFinder.findChildViewById(view, R.id.tv_title17)) != null) {
                        // The root must be a ThemeLinearLayout: the cast throws ClassCastException
                        // for a plain LinearLayout even though all four text views were found.
                        return new TwoTextBinding4((ThemeLinearLayout) view, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Delegates with a null parent and no attaching, so callers place getRoot themselves.
     */
    public static TwoTextBinding4 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TwoTextBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps inflate returning the row root, and attachToParent decides whether it is added to
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.two_text4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
