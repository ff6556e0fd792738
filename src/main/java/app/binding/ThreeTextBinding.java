/*
 * Binds the three_text layout: a ThemeLinearLayout root and four TextViews found by id, of which
 * three are kept. inflate builds the tree and bind checks the children in a fixed order. The first
 * TextView found only has to exist. The constructor stores the root and the other three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import emmo.diary.app.view.theme.ThemeLinearLayout;
import emmo.diary.app.R;

public final class ThreeTextBinding implements androidx.viewbinding.ViewBinding {
    public final ThemeLinearLayout rootView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public ThreeTextBinding(ThemeLinearLayout themeLinearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = themeLinearLayout;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }

    public static ThreeTextBinding bind(View view) {
        int i = R.id.title_text_7;
        // Required text view, not kept as a field
        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i)) != null) {
            // firstText in the binding comes from this lookup, not the one before it; secondText
            // and thirdText take the next two.
            i = R.id.subtitle_text_3;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                // The root is cast after only two children are checked, so a root that is not a
                // ThemeLinearLayout throws ClassCastException even if the last two children are
                // missing.
                ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) view;
                i = R.id.text_view_view_11;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.text_view_view;
                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        // Arguments follow lookup order, skipping the first TextView that was
                        // checked.
                        return new ThreeTextBinding(themeLinearLayout, textView, textView2, textView3);
                    }
                }
            }
        }
        // i holds the id of the first child that came back null, reported by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ThreeTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ThreeTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater does not attach; the view is added below when attachToParent is true, and
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.three_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
