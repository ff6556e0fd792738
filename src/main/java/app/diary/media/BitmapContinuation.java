/*
 * Keeps state across suspensions of NoticeRouter.createLetterIntent, including a Bitmap and a
 * Context; invokeSuspend stores the incoming result, sets the sign bit of label, then re-enters
 * createLetterIntent with null arguments and this continuation.
 */
package app.diary.media;

import android.content.Context;
import android.graphics.Bitmap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapContinuation extends ContinuationImpl {
    public int label;
    public Bitmap bitmap;
    public Context context;
    public Object result;

    public final NoticeRouter owner;

    public BitmapContinuation(NoticeRouter router, ContinuationImpl continuation) {
        super(continuation);
        this.owner = router;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return owner.createLetterIntent(null, null, this);
    }
}
