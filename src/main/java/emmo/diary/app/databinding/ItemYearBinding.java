/*
 * Inflates the year item and returns its LinearLayout root with a RecyclerView for months and a
 * MediumBold13TextView for the year. inflate leads into bind after optional attachment. bind looks
 * up the RecyclerView first and the text view second, stopping at the first absent view. It
 * returns a binding with both fields set or throws a NullPointerException naming the missing id.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.MediumBold13TextView;

public final class ItemYearBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView itemYearRvMonth;

    @NonNull
    public final MediumBold13TextView itemYearTvYear;

    private ItemYearBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemYearRvMonth,
                            @NonNull MediumBold13TextView itemYearTvYear) {
        this.rootView = rootView;
        this.itemYearRvMonth = itemYearRvMonth;
        this.itemYearTvYear = itemYearTvYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemYearBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment under the attachToParent flag, while a non-null parent
        // still shapes the layout params.
        View root = inflater.inflate(R.layout.item_year, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemYearBinding bind(@NonNull View rootView) {
        // id tracks the current lookup; if item_year_rv_month is missing, the year text is never
        // searched and the message names the RecyclerView id.
        int id;
        missingId:
        {
            id = R.id.item_year_rv_month;
            RecyclerView itemYearRvMonth = ViewBindings.findChildViewById(rootView, id);
            if (itemYearRvMonth == null) {
                break missingId;
            }

            id = R.id.item_year_tv_year;
            MediumBold13TextView itemYearTvYear = ViewBindings.findChildViewById(rootView, id);
            if (itemYearTvYear == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ItemYearBinding((LinearLayout) rootView, itemYearRvMonth, itemYearTvYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
