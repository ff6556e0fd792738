/*
 * Loads one diary entry from a backup directory. Given a directory and an integer index, it reads
 * the UTF-8 text of the file named by the index plus ".json", decodes it with the shared JSON
 * codec into a Diary and returns it with its id reset to 0. invoke builds a fresh instance through
 * create, which carries over the directory and index, then runs invokeSuspend on that instance.
 */
package app.diary.export;

import app.AppBootstrap;

import emmo.diary.app.EmmoApplication;
import emmo.diary.app.entity.db.Diary;

import java.io.File;

// Suspend worker: reads "<index>.json" from the backup directory and decodes it into a Diary.
public final class DiaryLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final File file;
    public final int index;

    public DiaryLoader(File file, int index, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.index = index;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure, before any file is opened.
        kotlin.ResultKt.throwOnFailure($result);

        EmmoApplication emmoApplication = AppBootstrap.application;
        StringBuilder sb = new StringBuilder();
        sb.append(index);
        sb.append(".json");

        kotlinx.serialization.json.Json jsonCodec = AppBootstrap.INSTANCE.getJson();

        // The name is resolved inside the directory held in the field, which this local shadows;
        // for index 3 it opens "3.json" there.
        File file = new File(this.file, sb.toString());
        Diary diary = (Diary) jsonCodec.decodeFromString((kotlinx.serialization.DeserializationStrategy) Diary.Companion.serializer(), kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
        // Copy with the first property set to 0L, all others left at their defaults.
        diary.setId(0L);
        return diary;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DiaryLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DiaryLoader(this.file, this.index, continuation);
    }
}
