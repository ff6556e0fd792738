/*
 * Selectable tab for DiaryNotebookActivity: a vertical column of an icon over a title label,
 * restyled whenever its selected state changes. The main constructor takes a flag word whose bits
 * reset arguments to defaults. The two shorter constructors build either a style tab with index -1
 * or an indexed tab with no style. Colours come from the primary and secondary text resources, and
 * sizes are dp values converted by toPx.
 */
package app.diary.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.codec.IndicatorStyle;
import emmo.diary.app.R;
import emmo.diary.app.activity.setting.DiaryNotebookActivity;

public final class TabItemView extends LinearLayout {
    public final int index;
    public final ImageView icon;
    public final TextView label;
    public final int normalColor;
    public final int selectedColor;
    public final IndicatorStyle style;

    public TabItemView(DiaryNotebookActivity diaryNotebookActivity, int titleRes, IndicatorStyle indicatorStyle, int index, int defaults) {
        super(diaryNotebookActivity);
        // Bit 4 drops the style to null and bit 8 forces the index to -1, so passing 8 keeps only
        // the style and passing 4 keeps only the index.
        indicatorStyle = (defaults & 4) != 0 ? null : indicatorStyle;
        index = (defaults & 8) != 0 ? -1 : index;
        this.style = indicatorStyle;
        this.index = index;
        this.icon = new ImageView(diaryNotebookActivity);
        this.label = new TextView(diaryNotebookActivity);
        this.selectedColor = ContextCompat.getColor(diaryNotebookActivity, R.color.primary);
        this.normalColor = ContextCompat.getColor(diaryNotebookActivity, R.color.textSecondary);
        setOrientation(LinearLayout.VERTICAL);
        // Indexed tabs align their contents to the top and centre them horizontally (49 is TOP |
        // CENTER_HORIZONTAL), while index -1 centres them fully (17 is CENTER).
        setGravity(index >= 0 ? 49 : 17);
        setClickable(true);
        setFocusable(true);
        setPadding(toPx(3), toPx(10), toPx(3), toPx(8));
        setContentDescription(diaryNotebookActivity.getString(titleRes));
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(this.icon, new LinearLayout.LayoutParams(toPx(30), toPx(38)));
        TextView textView = this.label;
        textView.setText(diaryNotebookActivity.getString(titleRes));
        textView.setTextSize(12.0f);
        textView.setGravity(Gravity.CENTER);
        // Indexed tabs allow any number of title lines, while index -1 limits the title to two.
        textView.setMaxLines(index >= 0 ? Integer.MAX_VALUE : 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = toPx(6);
        addView(this.label, layoutParams);
        // Runs last, so the colours, background and icon are applied after every field it reads
        // has been set.
        setSelected(false);
    }

    /** A style tab: index -1. */
    public TabItemView(DiaryNotebookActivity diaryNotebookActivity, int titleRes, IndicatorStyle indicatorStyle) {
        this(diaryNotebookActivity, titleRes, indicatorStyle, 0, 8);
    }

    /** An indexed tab without a style. */
    public TabItemView(DiaryNotebookActivity diaryNotebookActivity, int titleRes, int index) {
        this(diaryNotebookActivity, titleRes, null, index, 4);
    }

    public final int toPx(int dp) {
        // Truncates toward zero: at density 2.75, toPx(3) is 8.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = this.selectedColor;
        this.label.setTextColor(selected ? color : this.normalColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(toPx(14));
        // A selected tab keeps its colour's RGB with alpha set to 0x1A and adds a 1-dp stroke in
        // that colour. An unselected tab gets one fixed colour and no stroke.
        gradientDrawable.setColor(selected ? (color & 16777215) | 436207616 : 176193664);
        if (selected) {
            gradientDrawable.setStroke(toPx(1), color);
        }
        setBackground(gradientDrawable);
        // Every call builds a new background and a new icon, in either the selected or the normal
        // colour.
        this.icon.setImageDrawable(new CalendarIconDrawable(selected ? color : this.normalColor, this));
    }
}
