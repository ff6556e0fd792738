/*
 * Horizontal scroller that sizes its record strip's content before measuring. The content gets the
 * viewport's inner width, widened once there are more than ten records.
 */
package app.diary.ui;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class ScaledScrollView extends HorizontalScrollView {
    public final RecordStripView carousel;

    public ScaledScrollView(Context context, RecordStripView recordStripView) {
        super(context);
        this.carousel = recordStripView;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = (size - getPaddingRight()) - getPaddingLeft();
        // Padding wider than the measured size would give a negative width, so it is clamped to 0.
        // An empty strip counts as one record.
        if (contentWidth < 0) {
            contentWidth = 0;
        }
        RecordStripView recordStripView = this.carousel;
        int recordCount = recordStripView.getRecords().size();
        int count = recordCount >= 1 ? recordCount : 1;
        // More than ten records widen the content proportionally
        if (count > 10) {
            // The width grows by count/10, rounded up: 1000 px with 15 records gives 1500 px,
            // while 10 or fewer records keep 1000.
            contentWidth = (int) Math.ceil((double) contentWidth * count / 10);
        }
        View view = recordStripView.getContent();
        if (view.getLayoutParams().width != contentWidth) {
            view.getLayoutParams().width = contentWidth;
        }
        // The child width is assigned first so that the superclass measure pass sees the new
        // layout width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
