/*
 * Binds the month diary layout: a RelativeLayout root and eleven child views, mixing platform
 * widgets with custom views from the app's view package. inflate builds the tree and passes it to
 * bind. bind looks up the eleven children one at a time in field order and returns a binding only
 * if every one exists. Otherwise it throws a NullPointerException naming the first ID that is
 * absent. After construction, every field is final and non-null.
 */
package emmo.diary.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import emmo.diary.app.R;
import emmo.diary.app.view.IndicatorView;
import emmo.diary.app.view.MediumBold03TextView;
import emmo.diary.app.view.MediumBold13TextView;
import emmo.diary.app.view.snowfall.SnowfallView;

public final class MonthDiaryViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The three image views declared first are also the first three lookups in bind, in the same
     * order.
     */
    @NonNull
    public final ImageView monthDiaryImgSdLeft;

    @NonNull
    public final ImageView monthDiaryImgSdLight;

    @NonNull
    public final ImageView monthDiaryImgSdRight;

    @NonNull
    public final ImageView monthDiaryImgSucEmj;

    @NonNull
    public final LinearLayout monthDiaryLlSucBlock;

    @NonNull
    public final IndicatorView monthDiaryLoadingView;

    @NonNull
    public final RecyclerView monthDiaryRvMonthDiary;

    @NonNull
    public final SnowfallView monthDiarySnowfall;

    @NonNull
    public final MediumBold13TextView monthDiaryTvMonth;

    @NonNull
    public final MediumBold03TextView monthDiaryTvSucHint;

    @NonNull
    public final TextView monthDiaryTvYear;

    /**
     * Parameters follow the field order exactly. Four of them share the ImageView type, so their
     * positions matter.
     */
    private MonthDiaryViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView monthDiaryImgSdLeft,
            @NonNull ImageView monthDiaryImgSdLight, @NonNull ImageView monthDiaryImgSdRight,
            @NonNull ImageView monthDiaryImgSucEmj, @NonNull LinearLayout monthDiaryLlSucBlock,
            @NonNull IndicatorView monthDiaryLoadingView, @NonNull RecyclerView monthDiaryRvMonthDiary,
            @NonNull SnowfallView monthDiarySnowfall, @NonNull MediumBold13TextView monthDiaryTvMonth,
            @NonNull MediumBold03TextView monthDiaryTvSucHint, @NonNull TextView monthDiaryTvYear) {
        this.rootView = rootView;
        this.monthDiaryImgSdLeft = monthDiaryImgSdLeft;
        this.monthDiaryImgSdLight = monthDiaryImgSdLight;
        this.monthDiaryImgSdRight = monthDiaryImgSdRight;
        this.monthDiaryImgSucEmj = monthDiaryImgSucEmj;
        this.monthDiaryLlSucBlock = monthDiaryLlSucBlock;
        this.monthDiaryLoadingView = monthDiaryLoadingView;
        this.monthDiaryRvMonthDiary = monthDiaryRvMonthDiary;
        this.monthDiarySnowfall = monthDiarySnowfall;
        this.monthDiaryTvMonth = monthDiaryTvMonth;
        this.monthDiaryTvSucHint = monthDiaryTvSucHint;
        this.monthDiaryTvYear = monthDiaryTvYear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthDiaryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonthDiaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.month_diary_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonthDiaryViewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so on a break it names the first missing view.
        // Example: if the left and light images are found but month_diary_img_sd_right is not, id
        // stays R.id.month_diary_img_sd_right, the message names that entry, and the eight later
        // views are never looked up.
        missingId: {
            id = R.id.month_diary_img_sd_left;
            ImageView monthDiaryImgSdLeft = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryImgSdLeft == null) {
                break missingId;
            }

            id = R.id.month_diary_img_sd_light;
            ImageView monthDiaryImgSdLight = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryImgSdLight == null) {
                break missingId;
            }

            id = R.id.month_diary_img_sd_right;
            ImageView monthDiaryImgSdRight = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryImgSdRight == null) {
                break missingId;
            }

            id = R.id.month_diary_img_suc_emj;
            ImageView monthDiaryImgSucEmj = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryImgSucEmj == null) {
                break missingId;
            }

            id = R.id.month_diary_ll_suc_block;
            // Each lookup is assigned to a declared type through a generic call. A view with the
            // right ID but the wrong class throws ClassCastException at that assignment, not a
            // NullPointerException.
            LinearLayout monthDiaryLlSucBlock = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryLlSucBlock == null) {
                break missingId;
            }

            id = R.id.month_diary_loading_view;
            // IndicatorView, SnowfallView and the two MediumBold text views are app classes, so
            // the layout must declare those exact classes (or subclasses) for these assignments to
            // succeed.
            IndicatorView monthDiaryLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryLoadingView == null) {
                break missingId;
            }

            id = R.id.month_diary_rv_month_diary;
            RecyclerView monthDiaryRvMonthDiary = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryRvMonthDiary == null) {
                break missingId;
            }

            id = R.id.month_diary_snowfall;
            SnowfallView monthDiarySnowfall = ViewBindings.findChildViewById(rootView, id);
            if (monthDiarySnowfall == null) {
                break missingId;
            }

            id = R.id.month_diary_tv_month;
            MediumBold13TextView monthDiaryTvMonth = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryTvMonth == null) {
                break missingId;
            }

            id = R.id.month_diary_tv_suc_hint;
            MediumBold03TextView monthDiaryTvSucHint = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryTvSucHint == null) {
                break missingId;
            }

            id = R.id.month_diary_tv_year;
            TextView monthDiaryTvYear = ViewBindings.findChildViewById(rootView, id);
            if (monthDiaryTvYear == null) {
                break missingId;
            }

            // Arguments must match the constructor's parameter order. Swapping two of the
            // ImageView arguments would still compile but would bind the wrong views to the
            // fields.
            return new MonthDiaryViewBinding((RelativeLayout) rootView, monthDiaryImgSdLeft,
                    monthDiaryImgSdLight, monthDiaryImgSdRight, monthDiaryImgSucEmj, monthDiaryLlSucBlock,
                    monthDiaryLoadingView, monthDiaryRvMonthDiary, monthDiarySnowfall,
                    monthDiaryTvMonth, monthDiaryTvSucHint, monthDiaryTvYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a missing view here, not a null dereference, so callers
        // catching it should read the message for the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
