/*
 * Wraps a deferred database call as a no-argument function. invoke opens a transaction on the view
 * model's BoxStore and runs a BoxTransactionCallable built from the same six captured values, and
 * whatever the callable returns comes back cast to Integer.
 */
package app.sync2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import io.objectbox.BoxStore;
import app.codec.DiagnosticReport;

import java.io.File;

public final class BoxTransaction implements Function0 {
    public final NotebookViewModel viewModel;
    public final long rangeStart;
    public final long rangeEnd;
    public final CoroutineContext context;
    public final DiagnosticReport report;
    public final File file;

    public BoxTransaction(NotebookViewModel viewModel, long rangeStart, long rangeEnd, CoroutineContext context, DiagnosticReport report, File file) {
        this.viewModel = viewModel;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.context = context;
        this.report = report;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        NotebookViewModel viewModel = this.viewModel;
        BoxStore boxStore = viewModel.boxStore;
        DiagnosticReport report = this.report;
        File file = this.file;
        long rangeStart = this.rangeStart;
        long rangeEnd = this.rangeEnd;
        CoroutineContext context = this.context;
        // The cast requires the callable to produce an Integer or null; any other type throws
        // ClassCastException here, after the transaction has already run.
        return (Integer) boxStore.callInTxNoException(new BoxTransactionCallable(viewModel, rangeStart, rangeEnd, context, report, file));
    }
}
