/*
 * Keeps the locals of DiarySyncHandler.prepareAttachments across a suspension, including its
 * position in a loop over entries and attachments. On resume it stores the result and calls
 * prepareAttachments again with itself.
 */
package app.sync;

import emmo.diary.app.entity.db.Diary;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import app.content.AttachAttr;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DiaryUploadContinuation extends ContinuationImpl {
    public Diary diary;
    public List entries;
    public JSONArray jsonArray;
    public Iterator iterator;
    public AttachAttr attachment;
    public int index;
    public int size;
    public Object result;
    public int label;
    public final DiarySyncHandler handler;

    public DiaryUploadContinuation(DiarySyncHandler diarySyncHandler, BaseContinuationImpl continuation) {
        super(continuation);
        this.handler = diarySyncHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells prepareAttachments that this is a resumption, not a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.handler.prepareAttachments(null, this);
    }
}
