/*
 * Binds the month_diary layout, a ConstraintLayout root whose one required child is a
 * MonthDiaryView. inflate builds the tree and calls bind, which returns the binding when that
 * child is found and otherwise throws naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.MonthDiaryView;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

public final class MonthDiaryBinding implements ViewBinding {
    public final MonthDiaryView monthDiaryView;

    public final ConstraintLayout rootView;

    public MonthDiaryBinding(ConstraintLayout constraintLayout, MonthDiaryView monthDiaryView) {
        this.rootView = constraintLayout;
        this.monthDiaryView = monthDiaryView;
    }

    /**
     * Only one child is required, so missingId is never reassigned and the message always names that
     * child's ID.
     */
    public static MonthDiaryBinding bind(View view) {
        int missingId = R.id.month_diary_view;
        MonthDiaryView monthDiaryView = (MonthDiaryView) ViewFinder.findView(view, R.id.month_diary_view);
        if (monthDiaryView != null) {
            // The passed view is cast to ConstraintLayout, so bind must receive the layout root,
            // which inflate ensures by inflating without attaching.
            return new MonthDiaryBinding((ConstraintLayout) view, monthDiaryView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static MonthDiaryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MonthDiaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A non-null parent only supplies layout params here. The view is added to it separately
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.month_diary, viewGroup, false);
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
