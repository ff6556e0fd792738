package storage;

import kotlin.jvm.functions.Function1;

import coroutines.CoroutineLauncher;
import async.AppDispatchers;

import android.content.Context;

import dispatch.IoDispatcher;
import dispatch.DispatcherGroup;

import java.io.File;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FileLoader {
    /**
     * The block runs on IoDispatcher.INSTANCE, and withContext's return value is passed back
     * unchanged.
     */
    public static Object loadFile(Context context, File file, Function1 function1, SuspendLambda continuation) {
        DispatcherGroup defaultDispatcher = AppDispatchers.defaultDispatcher;
        return CoroutineLauncher.withContext(IoDispatcher.INSTANCE, new LoadFileBlock(function1, context, file, null), continuation);
    }
}
