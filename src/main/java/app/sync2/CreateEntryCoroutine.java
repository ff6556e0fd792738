/*
 * Creates and stores a new EmjPack from a StickerStoreGroup draft, then returns the new pack's
 * UUID string. Empty draft fields get defaults before the pack is built. The save runs in one
 * ObjectBox transaction through a StorePurchaseManager, which also receives the captured tag list
 * and pinned flag.
 */
package app.sync2;

import app.AppBootstrap;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import emmo.diary.app.EmmoApplication;
import emmo.diary.app.entity.db.EmjPack;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.objectbox.BoxStore;
import kotlin.Unit;
import app.diary.media.NoticeRouter;
import app.net.result.StickerStoreGroup;
import app.util2.AppUtils2;

import java.util.List;
import emmo.diary.app.R;

public final class CreateEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StickerStoreGroup $draft;
    public final List $tags;
    public final boolean $pinned;

    public CreateEntryCoroutine(StickerStoreGroup draft, List tags, boolean pinned, Continuation continuation) {
        super(2, continuation);
        this.$draft = draft;
        this.$tags = tags;
        this.$pinned = pinned;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CreateEntryCoroutine(this.$draft, this.$tags, this.$pinned, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CreateEntryCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        // The clock is read once and the value is passed in both time slots of the pack, so the
        // two start out equal.
        long currentTimeMillis = System.currentTimeMillis();
        StickerStoreGroup group = this.$draft;
        String title = group.title;
        // An empty title is replaced by the localized pack_untitled string; a null title would
        // throw here because length() is called on it.
        if (title.length() == 0) {
            EmmoApplication application = AppBootstrap.application;
            title = application.getString(R.string.pack_untitled);
        }
        String colorConfig = group.colorConfig;
        // An empty color config falls back to the fixed default string; a draft with title "" and
        // colorConfig "" ends up with both defaults.
        String color = colorConfig.length() == 0 ? "F6EACD" : colorConfig;
        EmjPack emjPack = new EmjPack(0L, title, false, currentTimeMillis, currentTimeMillis, 2, 0, color, false, java.util.UUID.randomUUID().toString(), 1, "", 0L);
        BoxStore boxStore = NoticeRouter.boxStore;
        // This check comes after the pack is built but before any write, so a missing store throws
        // with nothing saved.
        if (boxStore == null) {
            throw new IllegalStateException("ObjectBox not prepared, call prepare(userId) first");
        }
        boxStore.runInTx(new StorePurchaseManager(emjPack, this.$tags, this.$pinned));
        return emjPack.getUuid();
    }
}
