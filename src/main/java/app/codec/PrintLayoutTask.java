/*
 * A single Runnable carries two unrelated jobs, and the constructor chooses which. Mode 0 reports
 * the outcome of a print layout; mode 1 runs one upload attempt. The four object and int fields
 * hold different things in each mode, and run casts them back according to mode. The upload path
 * runs a critical section on the event database, then either uploads or reschedules depending on
 * connectivity. A GuardException schedules a retry with the count raised by one, and the wrapped
 * runnable runs afterwards on every path.
 */
package app.codec;

import app.diary.net.RescheduleAction;
import callbacks.CommonCallback;
import eventstore.EventDatabase;
import guard.CriticalSectionGuard;
import guard.GuardException;
import scheduling.UploadRunner;
import transport.TransportTarget;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CancellationSignal;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

/**
 * Runnable with two modes: finishing a print layout pass, or running one upload attempt.
 */
public final class PrintLayoutTask implements Runnable {

    public final Object cancellation;
    public final Object task;
    public final Object callback;
    public final int pageCount;

    /**
     * Set to 0 by the print constructor and 1 by the upload constructor; run treats any value
     * other than 0 as upload.
     */
    public final int mode;


    public PrintLayoutTask(CancellationSignal signal,
                           PrintDocumentAdapter.LayoutResultCallback layoutResultCallback,
                           EmojiPackViewModel emojiPackViewModel, int fileSize) {
        mode = 0;
        this.cancellation = signal;
        this.callback = layoutResultCallback;
        this.task = emojiPackViewModel;
        // The file size argument is stored as the page count reported to the print framework.
        this.pageCount = fileSize;
    }

    public PrintLayoutTask(UploadRunner runner, TransportTarget target, int maxRetryTimes, Runnable r) {
        mode = 1;
        // In this mode, cancellation holds the runner, callback the target, task the completion
        // runnable and pageCount the retry count.
        this.cancellation = runner;
        this.callback = target;
        this.pageCount = maxRetryTimes;
        this.task = r;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CancellationSignal cancellationSignal = (CancellationSignal) this.cancellation;
                PrintDocumentAdapter.LayoutResultCallback layoutCallback = (PrintDocumentAdapter.LayoutResultCallback) this.callback;
                EmojiPackViewModel viewModel = (EmojiPackViewModel) this.task;
                int fileSize = this.pageCount;
                // A cancelled signal reports onLayoutCancelled. Otherwise the layout finishes with
                // contentChanged false and a document named after the view model's file.
                if (!cancellationSignal.isCanceled()) {
                    layoutCallback.onLayoutFinished(new PrintDocumentInfo.Builder(viewModel.file.getName()).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(fileSize).build(), false);
                } else {
                    layoutCallback.onLayoutCancelled();
                }

                break;
            }
            default: {
                UploadRunner handler = (UploadRunner) cancellation;
                TransportTarget listener = (TransportTarget) callback;
                int currentRetryTimes = pageCount;
                final Runnable runnable = (Runnable) this.task;
                CriticalSectionGuard sdk = handler.guard;

                try {
                    ((EventDatabase) sdk).runCriticalSection(new CommonCallback(handler.eventStore, 7));
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    ConnectivityManager connectivityManager = (ConnectivityManager) handler.context.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // A null active network counts as offline and takes the reschedule path with
                    // an unchanged retry count.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
                        handler.uploadEvents(listener, currentRetryTimes);
                    else
                        ((EventDatabase) sdk).runCriticalSection(new RescheduleAction(handler, listener, currentRetryTimes));
                } catch (GuardException e) {
                    // A GuardException from the try block schedules a retry for the same target
                    // with the count raised by one; for example, 2 becomes 3.
                    handler.retryScheduler.schedule(listener, currentRetryTimes + 1, false);
                } finally {
                    // Runs after an upload, a reschedule or a retry alike, and also when any other
                    // exception escapes the try.
                    runnable.run();
                }

                break;
            }
        }
    }
}
