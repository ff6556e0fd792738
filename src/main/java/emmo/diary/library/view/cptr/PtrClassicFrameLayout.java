/*
 * A pull-to-refresh container whose header is a centred spinner with 12dp of padding above and
 * below, built in code when the view is created.
 */
package emmo.diary.library.view.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** {@link PtrFrameLayout} with a spinner as its header. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts 12dp to pixels; on a screen with density 3, pad is 36.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        FrameLayout header = new FrameLayout(context);
        header.setPadding(0, pad, 0, pad);
        ProgressBar spinner = new ProgressBar(context);
        header.addView(spinner, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // At this point the header is not yet measured, so its height counts as 0. onLayout
        // applies the offset again once the header is measured, which moves it above the top edge.
        setHeaderView(header);
    }
}
