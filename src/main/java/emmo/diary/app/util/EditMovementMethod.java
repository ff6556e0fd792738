/*
 * Handles touches on a text view so that clickable spans respond. A press selects the span under
 * the finger, a release runs that span's onClick, and other touches are left to the view.
 * getInstance creates one shared instance lazily.
 */
package emmo.diary.app.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class EditMovementMethod extends BaseMovementMethod {
    private static EditMovementMethod sInstance;

    public static EditMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new EditMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Removing padding and adding scroll converts the touch point from view
                // coordinates into layout coordinates, which getLineForVertical and
                // getOffsetForHorizontal need to find the character under the finger.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans that cover that offset; when several
                // overlap, only the first is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                if (links.length > 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    return true;
                } else {
                    // A touch that misses every span clears the selection and returns false, as
                    // other actions such as moves do, so the view's own handling still receives
                    // it.
                    Selection.removeSelection(buffer);
                }
            }
        }
        return false;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Clears any selection when the method is attached to a view, so no stale highlight is
        // shown.
        Selection.removeSelection(text);
    }
}
