package app.task

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.media.metrics.EditingEndedEvent
import android.media.metrics.EditingSession
import android.media.metrics.MediaItemInfo
import android.net.Uri
import android.os.CancellationSignal
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.print.PrintDocumentAdapter
import android.text.Selection
import android.text.Spannable
import android.util.Log
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.window.SurfaceSyncGroup

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import app.analytics.EventFileLogger
import app.backendimpl.DecoratingBackend
import app.base.Checks
import app.billing.SkuKey
import app.billing.SkuPrice
import app.binding.PalLoadingBinding
import app.binding.PalOnboardingBinding
import app.broadphase.ProxyBroadPhase
import app.callback.FrameCallbackHolder
import app.clock.ScheduleCallback
import app.collect.FrozenListBuilder
import app.collect.ListSnapshot
import app.common.LayoutResultTask
import app.common.PdfPrintAdapter
import app.contacts.PhysicsContact
import app.core.ChangeNotifier
import app.core.WorkLogger
import app.dao.DiaryDao
import app.db.schema.EmjDao
import app.dao.EmjProperties
import app.dbutil.DbQueries
import app.defs.BodyDefinition
import app.diaryutil.DiaryContent
import app.diaryutil.DiaryMerger
import app.diaryutil.EmojiAssets
import app.dynamics.FixtureDefinition
import app.dynamics.PhysicsBody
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
import app.geom.MathOps
import app.geom.PhysicsSettings
import app.geom.Point2
import app.guide.GuideDismissCallback
import app.guide.TargetViewProvider
import app.http.HttpCall
import app.http.HttpCallback
import app.http.HttpResponse
import app.image.FrameEntry
import app.image.FrameReader
import app.image.FrameSink
import app.io.Closer
import app.logconfig.EventLogConfig
import app.media.ExportErrorEvent
import app.media.SyncDoneTask
import app.mediacommon.FrameInput
import app.mediacommon.StreamFormat
import app.mediacommon.TimelinePeriod
import app.overlay.GuideOverlayView
import app.overlay.OverlayEndAction
import app.pal.LoadingAnimatorListener
import app.platform.EditingMetricsApis
import app.platform.SurfaceControlApis
import app.platform.SyncGroupApis
import app.player.PlaybackAnalytics
import app.playerqueue.PeriodQueueTracker
import app.pool.ContactRegistry
import app.product.LoadingFinishedCallback
import app.product.VipProduct
import app.product.VipProductMapper
import app.progress.ProgressHolder
import app.render.RenderTask
import app.room.SqlQuery
import app.runtime.WorkExtras
import app.scheduler.EventScheduler
import app.shapes.ChainOutline
import app.shared.CallHolder
import app.shared.LinkNode
import app.shared.LoaderCallback
import app.shared.StartWorkTask
import app.shared.WorkId
import app.source.LoadEventInfo
import app.source.PeriodId
import app.surface.SurfaceSyncHelper
import app.sync.SyncResult
import app.text.SelectionRange
import app.transform.BitmapReadyListener
import app.transform.EditingMetrics
import app.transform.ExportFailure
import app.transform.ExportFailureHandler
import app.transform.ExportRequest
import app.transform.MediaExporter
import app.transport.BackendContext
import app.transport.TransportEvent
import app.ui.UiTask
import app.viewmodel.PalOnboardingViewModel
import app.viewmodel.VipViewModel
import app.workcancel.WorkCanceller

import emmo.diary.app.activity.pal.PalLoadingActivity
import emmo.diary.app.activity.pal.PalOnboardingActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.utils.sync.SyncJob
import emmo.diary.app.view.EmmoEditText
import emmo.diary.app.view.galretec.ui.PuzzleActivity
import emmo.diary.app.view.pal.PalGachaChamberView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger

import kotlin.jvm.internal.Ref

/**
 * One Runnable whose behaviour is chosen by kind. first, second and third are cast per case, so
 * they must have the types that case expects, or run throws ClassCastException. Any kind without
 * its own case runs the diary merge.
 */
class TaskRunner(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Int,
) : Runnable {
	/**
	 * Always builds kind 24.
	 */
	constructor(
		cancelled: AtomicBoolean?,
		completer: androidx.concurrent.futures.l_2?,
		block: ValueProvider?,
	) : this(cancelled, completer, block as kotlin.jvm.internal.m_2?, 24)

	/**
	 * Always builds kind 20. The callback is not stored; only the scheduler, context and event are
	 * kept.
	 */
	constructor(
		scheduler: EventScheduler?,
		context: BackendContext?,
		callback: ScheduleCallback?,
		event: TransportEvent?,
	) : this(scheduler, context, event, 20)

	/**
	 * Every failure, including a missing font provider, goes to callback.onFailed. The executor is
	 * then shut down.
	 */
	private fun initEmojiCompat() {
		val emojiLoader = first as EmojiLoader
		val callback = second as LoaderCallback
		val executor = third as ThreadPoolExecutor
		try {
			val ec = EmojiConfigFactory.create(emojiLoader.context as Context)
				?: throw RuntimeException("EmojiCompat font provider not available on this device.")
			val fontLoader = ec.metadataLoader as FontMetadataLoader
			// The executor is assigned under the loader's lock, before load is called.
			synchronized(fontLoader.lock) {
				fontLoader.executor = executor
			}
			(ec.metadataLoader as MetadataLoader).load(ExecutorLoadCallback(callback, executor))
		} catch (t: Throwable) {
			callback.onFailed(t)
			executor.shutdown()
		}
	}

	/**
	 * Looks up the Emj by uuid. A missing one is inserted; an existing one is updated only under
	 * the condition below. didUpdate becomes true only when a row was written.
	 */
	private fun upsertEmj() {
		val builder = EmjDao.box().query()
		val emj = first as Emj
		builder.f(EmjProperties.uuid, emj.uuid!!, 2)
		val query = builder.build()
		val existing = query.use { it.v() } as Emj?
		val oldEmoji = second as String
		val didUpdate = third as Ref.BooleanRef

		if (existing == null) {
			// The id is reset to 0, and sort takes the current row count, so with 5 rows the new
			// one gets sort 5.
			val new = emj.copy(id = 0L, image = oldEmoji, sort = EmjDao.box().count().toInt())
			EmjDao.put(new)
			ChangeNotifier.notifyChanged(1, new.uuid!!)
			didUpdate.element = true
		} else if (EmojiAssets.find(existing.image) == null && existing.image != oldEmoji) {
			existing.image = oldEmoji
			EmjDao.put(existing)
			didUpdate.element = true
		}
	}

	override fun run() {
		when (kind) {
			21 -> initEmojiCompat()
			0 -> {
				val processor = first as WorkProcessor
				val future = second as androidx.concurrent.futures.o_2
				val workRunner = third as WorkRunner

				var needsReschedule: Boolean
				try {
					// A failed or interrupted future counts as needing a reschedule.
					needsReschedule = (future.c.get() as Boolean)
				} catch (e: InterruptedException) {
					needsReschedule = true
				} catch (e: ExecutionException) {
					needsReschedule = true
				}
				synchronized(processor.lock) {
					val id: WorkId = LoaderCallback.generationalId(workRunner.workSpec)
					val workSpecId: String = id.workSpecId
					// The worker is removed only if the map still holds this runner. A newer
					// runner for the same id is left in place.
					if (processor.workerFor(workSpecId) === workRunner) {
						processor.removeWorker(workSpecId)
					}
					WorkLogger.get().debug(
						WorkProcessor.TAG,
						WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule,
					)
					// Listeners are called while the processor lock is held.
					for (listener in processor.listeners as ArrayList<WorkExecutedListener>) {
						listener.onExecuted(id, needsReschedule)
					}
				}
			}

			1 -> {
				(((first as StartWorkTask).processor) as WorkProcessor).startWork(second as WorkToken, third as WorkExtras)
			}

			2 -> {
				val logger = first as EventFileLogger
				val eventCode = second as String
				val params = third as Map<*, *>
				val context = logger.context
				if (context != null) {
					val file =
						File("${context.getExternalCacheDir()}${File.separator}${EventLogConfig.fileName}")
					val parentFile: File? = file.getParentFile()
					// Nothing is written if the parent directory is missing and cannot be created.
					if (parentFile == null || parentFile.exists() || parentFile.mkdirs()) {
						if (!file.exists()) {
							try {
								if (!file.createNewFile()) {
									return
								}
							} catch (ioe: IOException) {
								Log.e("FileUtils", "Error creating new file", ioe)
								return
							}
						}

						// This uses integer division of the length by 1 MiB. A 10.9 MiB file gives
						// 10 and is still appended to, so appending stops only from 11 MiB on.
						if ((file.length() / (1024L * 1024L)) > 10L) {
							Log.e("FileUtils", "File size is larger than 10MB")
						} else {
							var writer: OutputStreamWriter? = null
							try {
								// The file is opened in append mode, so earlier events are kept.
								writer = OutputStreamWriter(FileOutputStream(file, true))
								val sb = StringBuilder()
								sb.append("Event code: ").append(eventCode).append("\n")
								sb.append("Params: ").append("\n")
								for (entry in params.entries) {
									// Keys and values must be Strings or null. Any other type
									// fails the cast, which is not an IOException.
									sb.append(entry.key as String?).append(": ").append(entry.value as String?).append("\n")
								}
								sb.append("\n")
								writer.write(sb.toString())
								writer.flush()
							} catch (ioe: IOException) {
								Log.e("FileUtils", "Error appending event to file", ioe)
							} finally {
								if (writer != null) {
									try {
										writer.close()
									} catch (ioe: IOException) {
										Log.e("FileUtils", "Error closing OutputStreamWriter", ioe)
									}
								}
							}
						}
					}
				}
			}

			3 -> {
				val adapter: PdfPrintAdapter = first as PdfPrintAdapter
				val handler: Handler = adapter.handler
				val cancellationSignal: CancellationSignal = second as CancellationSignal
				val layoutCallback = third as PrintDocumentAdapter.LayoutResultCallback

				try {
					// Both the descriptor and the renderer are closed by use, whether or not
					// reading succeeds.
					val pageCount: Int =
						ParcelFileDescriptor.open(adapter.file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
							PdfRenderer(descriptor).use { renderer -> renderer.getPageCount() }
						}
					handler.post(LayoutResultTask(
						cancellationSignal,
						layoutCallback,
						adapter,
						pageCount
					))
				} catch (e: Exception) {
					// Any failure while opening or counting pages posts a different task instead
					// of the layout result.
					handler.post(SimpleTaskRunner(4, layoutCallback, adapter))
				}
			}

			4 -> {
				val range = second as SelectionRange
				Selection.setSelection(first as Spannable?, range.start, range.end)
				val textView: TextView = third as TextView
				// The cursor is made visible only for an EditText.
				if (textView is EditText) {
					textView.setCursorVisible(true)
				}
			}

			5 -> {
				val emjBox = AppDatabase.store().boxFor(Emj::class.java)
				val list = third as ArrayList<Emj>
				// Uuids with no row are recorded as failed with a null error. Found rows get
				// syncStatus 2 and are written together in one putAll after the loop.
				for (item in first as List<*>) {
					val job = item as SyncJob
					val builder = emjBox.query()
					builder.f(EmjProperties.uuid, job.uuid, 2)
					val query = builder.build()
					val jobToDelete = query.use { it.v() } as Emj?
					if (jobToDelete == null) {
						(second as LinkedHashMap<String?, SyncResult>).put(job.uuid, SyncResult(success = false, error = null))
						continue
					}
					jobToDelete.syncStatus = 2
					list.add(jobToDelete)
				}
				emjBox.putAll(list)
			}

			6 -> {
				val dao = (first as WorkDatabase).u()
				val statement = SqlQuery.acquire(
					1,
					"SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
				)
				statement.bindString(1, second as String)
				val database: WorkDatabase = dao.database as WorkDatabase_Impl
				database.b()
				// The cursor and statement are released in finally, even if reading fails.
				// Cancelling starts only after the cursor is closed.
				val cursor: Cursor = DbQueries.query(database, statement, false)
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

			7 -> {
				val target = (first as TargetViewProvider).invoke() as View?
				val overlay = second as GuideOverlayView
				val dismissCallback = third as GuideDismissCallback

				// The icon flies to the target only when the target is attached and laid out with
				// a nonzero width. Otherwise the whole overlay fades out in 300 ms.
				if (((target != null && target.isAttachedToWindow()) && target.getWidth() > 0)) {
					val targetLocation = IntArray(2)
					target.getLocationOnScreen(targetLocation)

					val overlayLocation = IntArray(2)
					overlay.getLocationOnScreen(overlayLocation)
					val offsetX = targetLocation[0] - overlayLocation[0]
					val offsetY = targetLocation[1] - overlayLocation[1]

					val width = target.getWidth()
					val height = target.getHeight()

					val targetWidth = width.toFloat()
					val icon = overlay.iconView
					val iconCenterX =
						icon.getLeft().toFloat() + ((icon.getWidth() / 2.0f))
					val iconCenterY =
						icon.getTop().toFloat() + ((icon.getHeight() / 2.0f))

					// The icon's centre is moved onto the target's centre. For example, offsetX
					// 300, target width 200 and an icon with left 50 and width 40 (centre 70) give
					// 300 + 100 - 70 = 330.
					val translationX = offsetX.toFloat() + (targetWidth / 2.0f) - iconCenterX
					val translationY = offsetY.toFloat() + (height / 2.0f) - iconCenterY

					// The scale matches the icon width to the target width, so 200 / 40 gives 5. A
					// zero-width icon keeps scale 1 to avoid dividing by zero.
					val scale = if (icon.getWidth() > 0) targetWidth / icon.getWidth() else 1.0f
					// dismissing is set before either animation starts.
					overlay.dismissing = true
					overlay.maskView.animate().alpha(0.0f).setDuration(500L).setInterpolator(DecelerateInterpolator()).start()
					icon.animate().translationX(translationX).translationY(translationY).scaleX(scale)
						.scaleY(scale).setDuration(500L).setInterpolator(
							DecelerateInterpolator()).withEndAction(OverlayEndAction(overlay, dismissCallback, 0)).start()
				} else {
					overlay.animate().alpha(0.0f).setDuration(300L).withEndAction(OverlayEndAction(overlay, dismissCallback, 1)).start()
				}
			}

			8 -> {
				val icon = first as ImageView
				// The pivot is set at the bottom-left corner, so the -35 degree rotation turns
				// around that corner.
				icon.setPivotX(0.0f)
				icon.setPivotY(icon.getHeight().toFloat())

				val animatorSet = AnimatorSet()
				animatorSet.setDuration(500L)
				animatorSet.setInterpolator(DecelerateInterpolator())

				val rotation = ObjectAnimator.ofFloat(
					icon,
					View.ROTATION,
					0.0f,
					-35.0f
				)
				val activity = second as PalLoadingActivity
				val content: FrameLayout = (activity.bindingHolder.get() as PalLoadingBinding).loadingLayout.root
				// All three animators share the set's 500 ms duration and interpolator.
				animatorSet.playTogether(
					rotation,
					ObjectAnimator.ofFloat(content, View.ALPHA, 0.0f, 1.0f),
					ObjectAnimator.ofFloat(
						(activity.bindingHolder.get() as PalLoadingBinding).hintView, View.ALPHA, 0.0f, 1.0f
					)
				)
				animatorSet.addListener(LoadingAnimatorListener(activity, third as LoadingFinishedCallback))
				animatorSet.start()
				activity.entryAnimator = animatorSet
			}

			9 -> {
				val step = (((first as PalOnboardingActivity)
					.viewModel as PalOnboardingViewModel).step.value) as Int?
				val textFieldStep = 4
				// The keyboard is requested only on step 4. Flag 1 is SHOW_IMPLICIT.
				if ((((step != null) && (step == textFieldStep)))) {
					val editText: EmmoEditText = (third as PalOnboardingBinding).editText
					(second as InputMethodManager).showSoftInput(editText, 1)
				}
			}

			10 -> {
				val activity = first as VipActivity
				if (activity.isFinishing() || activity.isDestroyed()) {
					return
				}
				val skuPrices = second as Map<*, *>
				if (skuPrices.isEmpty()) {
					return
				}
				val current = (activity.viewModel as VipViewModel).products.value
				val products = third as List<*>
				// This is an identity check. If the view model has published a different product
				// list since the prices were requested, the prices are dropped.
				if (current !== products) {
					return
				}
				val list = products.map { item ->
					val product = item as VipProduct
					val purchaseInfo = VipProductMapper.toPurchaseInfo(product)

					// The key is null when productId is blank or kind is null. The lookup then
					// yields no price, and the product is shown without one.
					val skuKey: SkuKey? =
						purchaseInfo.productId?.takeUnless { it.isBlank() }?.let { productId ->
							purchaseInfo.kind?.let { kind ->
								SkuKey(productId, kind, purchaseInfo.offerToken)
							}
						}

					val skuPrice = skuPrices[skuKey] as SkuPrice?
					VipProduct(product.id,
						product.type,
						product.title,
						product.desc,
						product.coverUrl,
						product.coverName,
						product.label,
						product.subtitle,
						product.badge,
						product.order,
						product.linkUrl,
						product.startColor,
						product.endColor,
						skuPrice?.formattedPrice,
						skuPrice)
				}
				activity.showProducts(list)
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

				// Error 7003 in states 1 to 6 restarts the export with optimization result 6 and
				// returns early. No error event, metrics or encoder names are recorded for that
				// attempt.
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
				val resultBuilder = exporter.resultBuilder
				if (audioEncoderName != null) {
					resultBuilder.audioEncoderName = audioEncoderName
				}
				if (videoEncoderName != null) {
					resultBuilder.videoEncoderName = videoEncoderName
				}
				resultBuilder.failure = failure
				// Resources are released before the outcome is built and the error event is queued
				// and flushed.
				exporter.releaseResources()
				val outcome = resultBuilder.build()
				val errorEvent = ExportErrorEvent(exporter, outcome, failure)
				val listeners = exporter.listeners
				listeners.queueEvent(-1, errorEvent)
				listeners.flushEvents()

				if (exporter.metricsEnabled()) {
					val progressHolder = ProgressHolder()
					// A final progress is reported only when getProgress returns 2. Otherwise -1
					// is kept and no percent is set.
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
					// The ended event is reported at most once per session, guarded by the
					// reported flag. A failure while closing the session is only logged.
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
				// State returns to 0 on this path as well, matching the restart branch.
				exporter.state = 0
				exporter.activeSession = null
			}

			13 -> {
				val host = first as PlaybackHost
				val queue = (second as FrozenListBuilder).build()
				val analytics = host.analytics
				val player = analytics.player!!
				val tracker = analytics.periodTracker!!
				tracker.mediaPeriodQueue = ListSnapshot.copyOf(queue)

				// Playing and reading periods are updated only for a non-empty queue. The current
				// period is recomputed only while it is null.
				if (!queue.isEmpty()) {
					tracker.playingPeriod = queue.get(0) as PeriodId?
					val readingPeriod = third as PeriodId
					tracker.readingPeriod = readingPeriod
				}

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
				val analytics = (first as PlayerEventTask).owner.analytics as PlaybackAnalytics
				val pair = second as Pair<*, *>
				analytics.onMediaEvent(pair.first as Int, pair.second as PeriodId?, third as LoadEventInfo?)
			}

			15 -> {
				val syncHelper = first as SurfaceSyncHelper

				val surfaceControl: AttachedSurfaceControl? = (second as SurfaceView).getRootSurfaceControl()
				if (surfaceControl != null) {
					val group: SurfaceSyncGroup = SyncGroupApis.create()
					syncHelper.syncGroup = group
					// checkState fails if the surface control cannot be added to the group.
					// Rendering runs after that add and before the transaction is applied on draw.
					Checks.checkState(
						(group.add(surfaceControl, SyncDoneTask(1)))
					)
					(third as RenderTask).run()
					SurfaceControlApis.applyTransactionOnDraw(surfaceControl, TransactionFactory.newTransaction())
				}
			}

			16 -> {
				val call = (first as CallHolder).call as HttpCall
				val canceled = call.canceller.isCanceled()
				val callback = second as HttpCallback

				// A cancelled call reports an IOException and never delivers the response.
				if (canceled) {
					callback.onFailure(call,
						IOException("Canceled"))
				} else {
					callback.onResponse(call, third as HttpResponse)
				}
			}

			17 -> {
				val call = (first as CallHolder).call as HttpCall
				(second as HttpCallback).onFailure(call,
					third as Throwable?)
			}

			18 -> {
				val activity: PuzzleActivity = first as PuzzleActivity
				val path = second as String
				// The bitmap is loaded on the calling thread. The result, possibly null, is handed
				// to the UI thread.
				val bitmap: Bitmap? = activity.loadBitmap(third as Uri, path)
				activity.runOnUiThread(UiTask(6, activity, bitmap))
			}

			19 -> {
				val reader = first as FrameReader
				val format = reader.outputFormat
				// The output format must be known before a frame is submitted.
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
					val backend = scheduler.backendRegistry.get(backendName)
					// With no backend registered under this name, only a warning is logged and
					// nothing is scheduled. Exceptions here are logged and not rethrown.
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
					logger.warning("Error scheduling event " + e.message)
				}
			}

			22 -> {
				val chamber: PalGachaChamberView = first as PalGachaChamberView

				val width = chamber.jboxView.getWidth()
				Log.d(
					"GachaChamber",
					"[3] post: jboxView size=" + width + " x " + chamber.jboxView.getHeight()
				)

				// Remove the previous boundary bodies from the world
				val oldPhysics = chamber.jboxView.physics
				if (oldPhysics.world != null) {
					val bodies = oldPhysics.boundaryBodies
					for (body in bodies as ArrayList<PhysicsBody>) {
						val world = oldPhysics.world
						// Bodies are unlinked only when bit 2 of world.flags is clear. The list is
						// cleared afterwards either way.
						if ((world.flags and 2) != 2) {
							var edge = body.contactEdges
							var registry: ContactRegistry
							while (true) {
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
									// Entries for this proxy in the pending move buffer are set to
									// -1 before its tree node is freed. The proxy id is then reset
									// as well.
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
								body.fixtures = nextFixture
								fixture = nextFixture
							}
							body.fixtures = null

							// This unlinks the body from the world's doubly linked body list. If
							// the body was the head, the head moves to its successor.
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
					bodies.clear()
				}

				val physics = chamber.jboxView.physics
				if (physics.world != null) {
					val xs = second as FloatArray
					// Fewer than two x values means no new boundary is built. The old boundary is
					// still removed above.
					if (xs.size >= 2) {
						val bodyDef = BodyDefinition(2, 0.toByte())
						bodyDef.type = 1
						val chain = ChainOutline()
						val length = xs.size
						val chainVerticesArray = arrayOfNulls<Point2>(length)

						for (i in xs.indices) {
							val xPx = xs[i]
							val scale = physics.pixelsPerMeter
							// Pixels are turned into meters by dividing by pixelsPerMeter. For
							// example, 300 px at 100 px/m gives 3 m. The y array in third must be
							// at least as long as xs.
							val yMeters = (third as FloatArray)[i] / scale
							chainVerticesArray[i] = Point2(
								xPx / scale,
								yMeters
							)
						}

						// The chain gets one slot more than the points, so the loop closes on
						// itself. With 4 points, count is 5 and vertices[4] repeats vertices[0].
						chain.count = length + 1
						chain.vertices = arrayOfNulls<Point2>(chain.count)

						// Reject vertices that lie too close to each other
						for (j in 1 until length) {
							val dist = MathOps.distanceSquared(
								chainVerticesArray[j - 1],
								chainVerticesArray[j]
							)
							val slop = PhysicsSettings.linearSlop
							if (dist < slop * slop) {
								throw RuntimeException("Vertices of chain shape are too close together")
							}
						}

						for (i in 0 until length) {
							chain.vertices[i] = Point2(chainVerticesArray[i])
						}

						// Duplicate starting vertex at the end to close the loop
						chain.vertices[length] = Point2(chain.vertices[0])

						// prevVertex is vertices[count - 2], which is the last original point, and
						// nextVertex is vertices[1]. These are the neighbours of the shared start
						// and end vertex. With 4 points, prev is vertices[3].
						chain.prevVertex.set(chain.vertices[chain.count - 2])
						chain.nextVertex.set(chain.vertices[1])
						chain.hasPrevVertex = true
						chain.hasNextVertex = true

						val fixtureDef = FixtureDefinition()
						fixtureDef.shape = chain
						fixtureDef.friction = physics.friction
						fixtureDef.restitution = physics.restitution

						val body = physics.world.createBody(bodyDef)
						body.createFixture(fixtureDef)
						physics.boundaryBodies.add(body)
					}
				}
				Log.d(
					"GachaChamber",
					"[3] chain boundary added"
				)
			}

			23 -> {
				val completer = second as androidx.concurrent.futures.l_2
				val block = third as ValueProvider

				// Skip the work once the flag has been set
				if (!(first as AtomicBoolean).get()) {
					try {
						completer.a(block.invoke())
					} catch (t: Throwable) {
						completer.b(t)
					}
				}
			}

			24 -> {
				val completer = second as androidx.concurrent.futures.l_2
				val block = third as kotlin.jvm.internal.m_2

				// Skip the work once the flag has been set
				if (!(first as AtomicBoolean).get()) {
					try {
						completer.a((block as ValueProvider).invoke())
					} catch (t: Throwable) {
						completer.b(t)
					}
				}
			}

			25 -> {
				upsertEmj()
			}

			else -> {
				val diary: Diary = first as Diary
				val merged = DiaryMerger.merge(diary, DiaryContent.extract(diary))
				// Both flags are set only when the merge produced a diary.
				if (merged != null) {
					DiaryDao.put(merged)
					ChangeNotifier.notifyChanged(0, merged.uuid!!)
					(second as Ref.BooleanRef).element = true
					(third as Ref.BooleanRef).element = true
				}
			}
		}
	}
}
