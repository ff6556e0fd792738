/*
 * LinearLayout with a public title field; the context-and-attributes constructor lets it be
 * inflated from XML, and titleView starts null.
 */
package app.diary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LabelLayout extends LinearLayout {
    public TextView titleView;

    public LabelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
