/*
 * Coroutine body that saves a notebook error text as a UTF-8 file in the app cache and returns
 * that File. It calls verifyAccount on the view model first, so if that call throws, nothing is
 * written. It then makes sure the notebook-error-logs folder exists, deletes plain files in it
 * that are more than a day old, and writes the text to a new file whose name contains a random
 * UUID.
 */
package app.sync2;

import emmo.diary.app.EmmoApplication;

import app.AppBootstrap;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import app.util2.AppUtils2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.Charsets;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class ErrorLogWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String content;
    public final NotebookViewModel repository;

    public ErrorLogWriter(NotebookViewModel notebookViewModel, String entry, Continuation continuation) {
        super(2, continuation);
        this.repository = notebookViewModel;
        this.content = entry;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ErrorLogWriter(this.repository, this.content, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ErrorLogWriter) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(result);
        
        this.repository.verifyAccount();
        
        EmmoApplication application = AppBootstrap.application;
        File parent = AppBootstrap.getApplication().getCacheDir();
        File file = new File(parent, "notebook-error-logs");
        
        // Throws IllegalStateException when the path is not a directory and mkdirs cannot create
        // it, for example when a plain file already uses that name.
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new IllegalStateException("Check failed.");
        } else {
            // Remove log files older than one day
            long beforeTime = System.currentTimeMillis() - 86400000L;
            // The 86400000 ms cutoff is 24 × 60 × 60 × 1000, one day. listFiles yields null if the
            // folder cannot be listed, and then pruning is skipped.
            File[] logFiles = file.listFiles();
            
            if (logFiles != null) {
                ArrayList arrayList = new ArrayList();
                // Old files are collected first and deleted afterward. Delete results are not
                // checked, so a file that cannot be removed stays in place.
                for (File f : logFiles) {
                    if (f.isFile() && f.lastModified() < beforeTime) {
                        arrayList.add(f);
                    }
                }
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    ((File) iterator.next()).delete();
                }
            }
            
            File logFile = new File(file, "EMMO-Notebook-Error-" + UUID.randomUUID() + ".txt");
            
            // A random UUID per call means two writes never target the same name. If writing
            // throws, the file is deleted before the exception reaches the caller.
            try {
                FilesKt.writeText(logFile, this.content, Charsets.UTF_8);
            } catch (Exception exception) {
                logFile.delete();
                throw exception;
            }
            
            return logFile;
        }
    }
}
