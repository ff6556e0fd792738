/*
 * Holds suspended-call state for NoticeRouter.loadBitmaps: the label, a bitmap array and the
 * resumed result. On resume it records the result, sets the sign bit of label and calls
 * loadBitmaps again with itself.
 */
package app.diary.media;

import android.graphics.Bitmap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapArrayContinuation extends ContinuationImpl {
    public int label;
    public Bitmap[] bitmaps;
    public Object result;

    public final NoticeRouter owner;

    public BitmapArrayContinuation(NoticeRouter router, ContinuationImpl continuation) {
        super(continuation);
        this.owner = router;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return owner.loadBitmaps(null, null, 0, this);
    }
}
