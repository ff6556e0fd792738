/*
 * Runs the TaskRunner kinds handled by runLibraryKind, each casting first, second and third to the
 * inputs it needs. These cover WorkManager completion, start and cancel-by-name, export-failure
 * handling with a possible restart, and playback-analytics queue and event updates. They also
 * cover surface sync, HTTP callback delivery, frame submission, transport event scheduling,
 * EmojiCompat loading and completer resolution. newTaskRunner passes 20 together with the
 * scheduler, context and event, in the order kind 20 reads them. Separately from the kinds,
 * destroyBoundaryBodyInlined unlinks a physics body from its world: first its contacts, then its
 * broad-phase proxies, then the body list.
 */
package app.task

// Kinds of TaskRunner.run that are decompiled library internals (jbox2d's inlined World.destroyBody,
// WorkManager's processor and cancel-by-name, media3 transformer/exoplayer analytics/frame reader/surface sync, the HTTP call
// callbacks, the datatransport event scheduler, the EmojiCompat font loader, the concurrent-futures
// completer). No app caller builds these kinds and the library classes they were written against
// are not in the tree, so this file stays on excluded-sources.txt.

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.metrics.EditingEndedEvent
import android.media.metrics.EditingSession
import android.media.metrics.MediaItemInfo
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.backendimpl.DecoratingBackend
import app.base.Checks
import app.callback.FrameCallbackHolder
import app.clock.ScheduleCallback
import app.collect.FrozenListBuilder
import app.collect.ListSnapshot
import app.core.WorkLogger
import app.dbutil.DbQueries
import app.emoji.EmojiLoader
import app.emojiconfig.EmojiConfigFactory
import app.emojitext.ExecutorLoadCallback
import app.emojitext.FontMetadataLoader
import app.emojitext.MetadataLoader
import app.eventstore.SqlEventStore
import app.executors.TransactionFactory
import app.exo.PlaybackHost
import app.exo.PlayerEventTask
import app.functions.ValueProvider
import app.http.HttpCall
import app.http.HttpCallback
import app.http.HttpResponse
import app.image.FrameEntry
import app.image.FrameReader
import app.image.FrameSink
import app.io.Closer
import app.media.ExportErrorEvent
import app.media.SyncDoneTask
import app.mediacommon.FrameInput
import app.mediacommon.StreamFormat
import app.mediacommon.TimelinePeriod
import app.platform.EditingMetricsApis
import app.platform.SurfaceControlApis
import app.platform.SyncGroupApis
import app.player.PlaybackAnalytics
import app.playerqueue.PeriodQueueTracker
import app.progress.ProgressHolder
import app.render.RenderTask
import app.room.SqlQuery
import app.runtime.WorkExtras
import app.scheduler.EventScheduler
import app.shared.CallHolder
import app.shared.LoaderCallback
import app.shared.StartWorkTask
import app.shared.WorkId
import app.source.LoadEventInfo
import app.source.PeriodId
import app.surface.SurfaceSyncHelper
import app.transform.BitmapReadyListener
import app.transform.EditingMetrics
import app.transform.ExportFailure
import app.transform.ExportFailureHandler
import app.transform.ExportRequest
import app.transform.MediaExporter
import app.transport.BackendContext
import app.transport.TransportEvent
import app.workcancel.WorkCanceller
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger
import app.broadphase.ProxyBroadPhase
import app.contacts.PhysicsContact
import app.dynamics.PhysicsBody
import app.dynamics.PhysicsWorld
import app.pool.ContactRegistry
import app.shared.LinkNode

internal fun newTaskRunner(
	scheduler: EventScheduler?,
	context: BackendContext?,
	callback: ScheduleCallback?,
	event: TransportEvent?,
) = TaskRunner(scheduler, context, event, 20)

	/**
	 * Builds the emoji config from the loader's context and starts the font metadata load on the
	 * given executor. A null config throws into the catch below.
	 */
	internal fun TaskRunner.initEmojiCompat() {
		val emojiLoader = first as EmojiLoader
		val callback = second as LoaderCallback
		val executor = third as ThreadPoolExecutor
		try {
			val ec = EmojiConfigFactory.create(emojiLoader.context as Context)
				?: throw RuntimeException("EmojiCompat font provider not available on this device.")
			val fontLoader = ec.metadataLoader as FontMetadataLoader
			// The executor is set under the loader's lock, so code that reads it under the same
			// lock sees the new value.
			synchronized(fontLoader.lock) {
				fontLoader.executor = executor
			}
			(ec.metadataLoader as MetadataLoader).load(ExecutorLoadCallback(callback, executor))
		} catch (t: Throwable) {
			// Any failure, including a missing font provider, is reported to callback.onFailed,
			// and the executor is shut down.
			callback.onFailed(t)
			executor.shutdown()
		}
	}


internal fun TaskRunner.runLibraryKind() {
		when (kind) {
			21 -> initEmojiCompat()
			0 -> {
				val processor = first as WorkProcessor
				val future = second as androidx.concurrent.futures.o_2
				val workRunner = third as WorkRunner

				// An interrupted or failed future counts as needing a reschedule; otherwise the
				// future's Boolean decides.
				var needsReschedule: Boolean
				try {
					needsReschedule = (future.c.get() as Boolean)
				} catch (e: InterruptedException) {
					needsReschedule = true
				} catch (e: ExecutionException) {
					needsReschedule = true
				}
				// Under the processor lock, the worker entry is removed only if it is still this
				// runner, so a different runner registered under the same id stays. Every listener
				// then receives the generational id and the reschedule flag.
				synchronized(processor.lock) {
					val id: WorkId = LoaderCallback.generationalId(workRunner.workSpec)
					val workSpecId: String = id.workSpecId
					if (processor.workerFor(workSpecId) === workRunner) {
						processor.removeWorker(workSpecId)
					}
					WorkLogger.get().debug(
						WorkProcessor.TAG,
						WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule,
					)
					for (listener in processor.listeners as ArrayList<WorkExecutedListener>) {
						listener.onExecuted(id, needsReschedule)
					}
				}
			}

			// Starts the work token with its extras on the processor held by the StartWorkTask.
			1 -> {
				(((first as StartWorkTask).processor) as WorkProcessor).startWork(second as WorkToken, third as WorkExtras)
			}

			6 -> {
				val dao = (first as WorkDatabase).u()
				// Finds the ids of work specs joined to the given name whose state is outside 2, 3
				// and 5, then cancels each one.
				val statement = SqlQuery.acquire(
					1,
					"SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
				)
				statement.bindString(1, second as String)
				val database: WorkDatabase = dao.database as WorkDatabase_Impl
				database.b()
				val cursor: Cursor = DbQueries.query(database, statement, false)
				// The cursor is closed and the statement released in finally, so a failed read
				// still frees both. Cancelling happens only after that.
				val ids = try {
					val found = ArrayList<String?>(cursor.getCount())
					while (cursor.moveToNext()) {
						found.add(cursor.getString(0))
					}
					found
				} finally {
					cursor.close()
					statement.release()
				}
				for (s in ids) {
					WorkCanceller.cancel(third as WorkManagerCore, s)
				}
			}

			11 -> {
				val holder = first as FrameCallbackHolder
				(holder.listener as BitmapReadyListener).onBitmapReady(second as Bitmap, third as StreamFormat)
			}

			12 -> {
				val handler = first as ExportFailureHandler
				val inputs = (second as FrozenListBuilder).build()
				val encoderNames = handler.encoderNames
				val audioEncoderName = encoderNames.audioEncoderName as String?
				val videoEncoderName = encoderNames.videoEncoderName as String?
				val holder = handler.callbackHolder!!
				val failure = third as ExportFailure
				val errorCode: Int = failure.errorCode
				val exporter = holder.exporter as MediaExporter

				// Error 7003, with the exporter in any state from 1 to 6, clears the pending
				// request and session. It then resets the result with optimizationResult 6 and
				// starts the export again from the edited item, returning before any failure is
				// reported. requireNonNull throws if the edited item is null.
				if (errorCode == 7003) {
					val state = exporter.state
					if (state == 5 || state == 6 || state == 1 || state == 2 || state == 3 || state == 4) {
						exporter.pendingRequest = null
						exporter.activeSession = null
						val resultBuilder = exporter.resultBuilder
						resultBuilder.reset()
						resultBuilder.optimizationResult = 6
						exporter.state = 0
						val composition = exporter.composition!!
						exporter.startExport(
							composition,
							ExportRequest(
								Objects.requireNonNull(exporter.editedItem),
								exporter.assetLoaderFactory,
								exporter.outputPath,
								0,
								null,
								false
							),
							exporter.outputPath,
							0L
						)
						return
					}
				}

				(exporter.resultBuilder.processedInputs as FrozenListBuilder).addAll(inputs)
				// Otherwise the processed inputs and any encoder names are recorded, the failure
				// is set and resources are released. An ExportErrorEvent is then queued with -1
				// and flushed to listeners.
				val resultBuilder = exporter.resultBuilder
				if (audioEncoderName != null) {
					resultBuilder.audioEncoderName = audioEncoderName
				}
				if (videoEncoderName != null) {
					resultBuilder.videoEncoderName = videoEncoderName
				}
				resultBuilder.failure = failure
				exporter.releaseResources()
				val outcome = resultBuilder.build()
				val errorEvent = ExportErrorEvent(exporter, outcome, failure)
				val listeners = exporter.listeners
				listeners.queueEvent(-1, errorEvent)
				listeners.flushEvents()

				// Metrics use the progress only when getProgress returns 2; otherwise progress is
				// -1, which skips setFinalProgressPercent. Error codes missing from ERROR_CODES
				// map to 1.
				if (exporter.metricsEnabled()) {
					val progressHolder = ProgressHolder()
					val progress = if (exporter.getProgress(progressHolder) == 2) {
						progressHolder.progress
					} else {
						-1
					}
					val metrics = exporter.metrics!!
					val builder: EditingEndedEvent.Builder =
						metrics.newEndedEventBuilder(3).setErrorCode(EditingMetrics.ERROR_CODES.get(errorCode, 1))
					if (progress != -1) {
						EditingMetricsApis.setFinalProgressPercent(builder, progress)
					}
					val inputInfos = EditingMetrics.inputInfosOf(outcome.processedInputs)
					for (i in 0 until inputInfos.size) {
						EditingMetricsApis.addInputMediaItemInfo(builder, inputInfos.get(i) as MediaItemInfo)
					}
					EditingMetricsApis.addOutputMediaItemInfo(builder, EditingMetrics.outputInfoOf(outcome))
					val endedEvent = builder.build()
					val session = metrics.session
					// The ended event is reported at most once per session, and only when an
					// editing session exists. A failure while closing is logged, not thrown.
					if (!session.reported) {
						val editingSession: EditingSession? = session.editingSession
						if (editingSession != null) {
							editingSession.reportEditingEndedEvent(endedEvent)
							session.reported = true
						}
					}
					try {
						Closer.close(session)
					} catch (e: Exception) {
						Checks.warn("EditingMetricsCollector", "error while closing the metrics reporter", e)
					}
				}
				// State returns to 0 and the session is cleared only after listeners and metrics
				// have been told.
				exporter.state = 0
				exporter.activeSession = null
			}

			13 -> {
				val host = first as PlaybackHost
				val queue = (second as FrozenListBuilder).build()
				val analytics = host.analytics
				val player = analytics.player!!
				val tracker = analytics.periodTracker!!
				// The tracker gets a copy of the queue. Playing and reading periods change only
				// for a non-empty queue, with the first entry becoming the playing period.
				tracker.mediaPeriodQueue = ListSnapshot.copyOf(queue)

				if (!queue.isEmpty()) {
					tracker.playingPeriod = queue.get(0) as PeriodId?
					val readingPeriod = third as PeriodId
					tracker.readingPeriod = readingPeriod
				}

				// The current period is computed only when none is set yet; timelines are updated
				// in every case.
				if (tracker.currentPlayerPeriod as PeriodId? == null) {
					tracker.currentPlayerPeriod = PeriodQueueTracker.findCurrentPeriod(
						player,
						tracker.mediaPeriodQueue as ListSnapshot?,
						tracker.playingPeriod as PeriodId?,
						tracker.period as TimelinePeriod?
					)
				}
				tracker.updateTimelines(player.getCurrentTimeline())
			}

			14 -> {
				// Forwards the paired event id and period, with the load info, to the analytics.
				val analytics = (first as PlayerEventTask).owner.analytics as PlaybackAnalytics
				val pair = second as Pair<*, *>
				analytics.onMediaEvent(pair.first as Int, pair.second as PeriodId?, third as LoadEventInfo?)
			}

			15 -> {
				val syncHelper = first as SurfaceSyncHelper

				val surfaceControl: AttachedSurfaceControl? = (second as SurfaceView).getRootSurfaceControl()
				// Nothing happens without a root surface control. Otherwise a new sync group is
				// stored on the helper, and checkState throws if adding the control fails. The
				// render task then runs, and a fresh transaction is applied on the next draw.
				if (surfaceControl != null) {
					val group: SurfaceSyncGroup = SyncGroupApis.create()
					syncHelper.syncGroup = group
					Checks.checkState(
						(group.add(surfaceControl, SyncDoneTask(1)))
					)
					(third as RenderTask).run()
					SurfaceControlApis.applyTransactionOnDraw(surfaceControl, TransactionFactory.newTransaction())
				}
			}

			16 -> {
				val call = (first as CallHolder).call as HttpCall
				// Cancellation is checked before delivery: a canceled call gets onFailure with
				// IOException("Canceled") instead of the response.
				val canceled = call.canceller.isCanceled()
				val callback = second as HttpCallback

				if (canceled) {
					callback.onFailure(call,
						IOException("Canceled"))
				} else {
					callback.onResponse(call, third as HttpResponse)
				}
			}

			17 -> {
				// Delivers the given throwable, which may be null, to onFailure.
				val call = (first as CallHolder).call as HttpCall
				(second as HttpCallback).onFailure(call,
					third as Throwable?)
			}

			19 -> {
				val reader = first as FrameReader
				val format = reader.outputFormat
				// The reader's output format must already be set; otherwise checkNotNull throws
				// before anything reaches the sink.
				Checks.checkNotNull(format)
				val frameInput = third as FrameInput
				(second as FrameSink).submit(
					FrameEntry(frameInput, format)
				)
			}

			20 -> {
				val backendContext: BackendContext = second as BackendContext
				val backendName = backendContext.backendName
				val event: TransportEvent = third as TransportEvent

				val scheduler: EventScheduler = first as EventScheduler
				val logger: Logger = EventScheduler.LOGGER
				try {
					// An unregistered backend name only logs a warning. A registered backend
					// decorates the event, and the task built from the scheduler, context and
					// decorated event runs inside the store's critical section.
					val backend = scheduler.backendRegistry.get(backendName)
					if (backend == null) {
						val message =
							"Transport backend '" + backendName + "' is not registered"
						logger.warning(message)
						IllegalArgumentException(message)
					} else {
						val decorated = (backend as DecoratingBackend).decorate(event)
						val guard = scheduler.guard
						val task = com.huawei.hms.maps.auth.auth.a_2(
							scheduler,
							backendContext,
							decorated,
							5
						)
						(guard as SqlEventStore).runCriticalSection(task)
					}
				} catch (e: Exception) {
					// Any exception while scheduling is logged with its message and not rethrown.
					logger.warning("Error scheduling event " + e.message)
				}
			}

			23 -> {
				val completer = second as androidx.concurrent.futures.l_2
				val block = third as ValueProvider

				// Skip the work once the flag has been set
				if (!(first as AtomicBoolean).get()) {
					try {
						// The completer receives the block's value, or the throwable if the block
						// fails.
						completer.a(block.invoke())
					} catch (t: Throwable) {
						completer.b(t)
					}
				}
			}

		}
}

/**
 * jbox2d's World.destroyBody for one boundary body, as the decompiled TaskRunner kind 22 had it
 * inlined (contact edges, fixture proxies and the body list). TaskRunner now calls
 * World.destroyBody itself; these private-field walks do not compile against the library.
 */
internal fun TaskRunner.destroyBoundaryBodyInlined(world: PhysicsWorld, body: PhysicsBody) {
	// Everything is skipped while bit 2 of world.flags is set.
	if ((world.flags and 2) != 2) {
		var edge = body.contactEdges
		var registry: ContactRegistry
		while (true) {
			// registry is read before the null check on each pass, so it holds the world's contact
			// registry even for an empty contact list. The fixture loop below relies on that.
			registry = world.contactRegistry
			if (edge == null) {
				break
			}
			val nextEdge = edge.next as LinkNode?
			registry.destroy(edge.item as PhysicsContact)
			edge = nextEdge
		}
		body.contactEdges = null

		var fixture = body.fixtures
		while (fixture != null) {
			val nextFixture = fixture.next
			val broadPhase = registry.broadPhase as ProxyBroadPhase
			for (i in 0 until fixture.proxyCount) {
				val proxy = fixture.proxies[i]
				val proxyId = proxy.proxyId
				// Move-buffer entries holding this proxy's id are replaced by -1 before its tree
				// node is removed and freed.
				for (j in 0 until broadPhase.moveCount) {
					val moveBuffer = broadPhase.moveBuffer
					if (moveBuffer[j] == proxyId) {
						moveBuffer[j] = -1
					}
				}
				val tree = broadPhase.tree
				val node = tree.nodes[proxyId]
				tree.removeLeaf(node)
				tree.freeNode(node)
				proxy.proxyId = -1
			}
			fixture.proxyCount = 0
			fixture.shape = null
			fixture.proxies = null
			fixture.next = null
			// body.fixtures is advanced to the next fixture on every pass, then cleared after the
			// loop.
			body.fixtures = nextFixture
			fixture = nextFixture
		}
		body.fixtures = null

		// Unlinks the body from the doubly linked body list, moving world.bodyList to the next
		// body when this one is the head, then lowers bodyCount.
		val previous = body.previous
		if (previous != null) {
			previous.next = body.next
		}
		val next = body.next
		if (next != null) {
			next.previous = previous
		}
		if (body === world.bodyList) {
			world.bodyList = next
		}
		world.bodyCount--
	}
}
