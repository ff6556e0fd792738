/*
 * Suspend lambda that walks $result.attaches in order, pairing each entry with the ImageSpan at
 * the same index in $spans. For every pair whose span is non-null, it passes a
 * DiaryImageSpanCoroutine to Xa.A_2.y along with the scope. That coroutine carries the view,
 * cached diary, binding, span, attachment, shared bitmap list and index. create stores the scope
 * argument in scope, which invokeSuspend reads back.
 */
package app.diary.ui;

import android.text.style.ImageSpan;

import app.binding.DiaryEditorBinding2;

import app.content.AttachAttr;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.view.DiaryView;

import java.util.ArrayList;

public final class StickerLaunchCoroutine extends w9.i_2 implements F9.n_2 {
    public final ArrayList $bitmaps;
    public final DiaryEditorBinding2 $binding;
    public final Diary $cache;
    public final ContentAdjuster $result;
    public final ArrayList $spans;
    public Object scope;
    public final DiaryView view;

    public StickerLaunchCoroutine(ContentAdjuster mutableResult, ArrayList arrayList, DiaryView diaryView, Diary cache, DiaryEditorBinding2 diaryEditorBinding2, ArrayList arrayList2, u9.c_2 continuation) {
        super(2, continuation);
        this.$result = mutableResult;
        this.$spans = arrayList;
        this.view = diaryView;
        this.$cache = cache;
        this.$binding = diaryEditorBinding2;
        this.$bitmaps = arrayList2;
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 continuation) {
        StickerLaunchCoroutine applyStickers = new StickerLaunchCoroutine(this.$result, this.$spans, this.view, this.$cache, this.$binding, this.$bitmaps, continuation);
        applyStickers.scope = obj;
        return applyStickers;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StickerLaunchCoroutine) create((Xa.y_2) obj, (u9.c_2) obj2)).invokeSuspend(q9.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Xa.y_2 scope = (Xa.y_2) this.scope;
        v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x($result);
        int i = 0;
        // $spans is read by the same index as attaches, so it must be at least as long, or get
        // throws IndexOutOfBoundsException.
        for (Object next : this.$result.attaches) {
            int i2 = i + 1;
            // i only turns negative if the counter wraps past Integer.MAX_VALUE. In that case
            // P5.l_2.o0 is called, and throw null raises a NullPointerException if that call
            // returns.
            if (i < 0) {
                P5.l_2.o0();
                throw null;
            }
            AttachAttr attachAttr = (AttachAttr) next;
            ImageSpan imageSpan = (ImageSpan) this.$spans.get(i);
            // A null span skips its attachment but still advances the index, so later attachments
            // keep their positions.
            if (imageSpan != null) {
                // The index i goes with each job so it can be tied to its slot in $spans and
                // $bitmaps, e.g. the third attachment gets 2.
                Xa.A_2.y(scope, null, null, new DiaryImageSpanCoroutine(this.view, this.$cache, this.$binding, imageSpan, attachAttr, this.$bitmaps, i, null), 3);
            }
            i = i2;
        }
        return q9.y_2.a;
    }
}
