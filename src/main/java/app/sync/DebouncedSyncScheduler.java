/*
 * Tracks at most one sync job at a time for the id returned by myIdProvider and launches it in the
 * given coroutine scope. requestJob records the current id as pending and launches a job. A
 * request for a different id cancels everything first, while a repeat request during a job sets
 * running, so a new job starts when the current one finishes. Each cancel bumps jobGeneration, and
 * onJobFinished is ignored unless it brings the generation the job was launched under. A job is
 * launched only while enabled is set, the provider still returns the pending id and shouldContinue
 * accepts it.
 */
package app.sync;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import coroutines.CoroutineLauncher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DebouncedSyncScheduler {
    public boolean enabled;
    public Long pendingJobId;
    public boolean running;
    public Job job;
    /**
     * Bumped by every cancel; a launched job is given the value current at launch so its finish
     * report can be matched.
     */
    public long jobGeneration;
    public final CoroutineScope scope;
    public final Function0 myIdProvider;
    public final Function1 shouldContinue;
    public final SyncDispatcher dispatcher;
    public final DefaultDelay delayer;

    public DebouncedSyncScheduler(CoroutineScope scopeType, Function0 providerFactory, Function1 jobFilter, SyncDispatcher syncDispatcher) {
        DefaultDelay defaultDelay = new DefaultDelay();
        this.scope = scopeType;
        this.myIdProvider = providerFactory;
        this.shouldContinue = jobFilter;
        this.dispatcher = syncDispatcher;
        this.delayer = defaultDelay;
    }

    /**
     * A failure or an id that is no longer
     * current clears the pending id.
     */
    public static final void onJobFinished(DebouncedSyncScheduler debouncedSyncScheduler, long generation, long jobId, boolean success) {
        // results of an outdated generation are ignored
        if (debouncedSyncScheduler.jobGeneration == generation) {
            debouncedSyncScheduler.job = null;
            // Clearing the pending id here makes the checks below end the run instead of
            // relaunching.
            if (!success || !debouncedSyncScheduler.isCurrentJob(jobId)) {
                debouncedSyncScheduler.pendingJobId = null;
            }
            Long pending = debouncedSyncScheduler.pendingJobId;
            // A repeat request arrived while the job ran, so running is reset and a fresh job is
            // launched for the same id.
            if (pending != null && debouncedSyncScheduler.running) {
                debouncedSyncScheduler.running = false;
                debouncedSyncScheduler.launchJob();
                return;
            }
            if (pending == null) {
                debouncedSyncScheduler.running = false;
            }
        }
    }

    public final boolean isCurrentJob(long jobId) {
        // All three must hold: scheduling is enabled, the provider's current id equals jobId, and
        // shouldContinue accepts it. The provider is called again on each check.
        return this.enabled && ((Number) this.myIdProvider.invoke()).longValue() == jobId && ((Boolean) this.shouldContinue.invoke(Long.valueOf(jobId))).booleanValue();
    }

    public final void cancelJob() {
        // Bumping the generation first makes any later finish report from the cancelled job
        // mismatch and be dropped.
        this.jobGeneration++;
        Job cancellableJob = this.job;
        if (cancellableJob != null) {
            cancellableJob.cancel(null);
        }
        this.job = null;
        this.pendingJobId = null;
        this.running = false;
    }

    public final void requestJob() {
        if (!this.enabled) {
            return;
        }
        long jobId = ((Number) this.myIdProvider.invoke()).longValue();
        Long pending = this.pendingJobId;
        // A new or changed id discards the old job and pending state before recording the id. The
        // same id with a job active only marks that a rerun is wanted.
        if (pending == null || pending.longValue() != jobId) {
            cancelJob();
            this.pendingJobId = Long.valueOf(jobId);
        } else if (this.job != null) {
            this.running = true;
        }
        // Runs on every enabled request. It starts nothing while a job is held, but it cancels
        // everything if the pending id is no longer current.
        launchJob();
    }

    public final void launchJob() {
        Long pending = this.pendingJobId;
        if (pending != null) {
            long jobId = pending.longValue();
            if (!isCurrentJob(jobId)) {
                cancelJob();
                return;
            }
            if (this.job == null) {
                long generation = this.jobGeneration;
                // The retry loop is given this scheduler, the id and the generation read just
                // above, with 3 passed as the launcher's flags argument.
                this.job = CoroutineLauncher.launch(this.scope, null, null, (scope, continuation) -> new BackoffRetryLoop(this, jobId, generation).run(continuation), 3);
            }
        }
    }
}
