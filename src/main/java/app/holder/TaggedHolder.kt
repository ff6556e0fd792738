package app.holder

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import android.content.ClipDescription
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.icu.text.BreakIterator
import android.media.AudioTrack
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.metrics.LogSessionId
import android.net.Uri
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.WindowManager
import androidx.lifecycle.A_2
import androidx.lifecycle.a0_2
import androidx.lifecycle.n_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import audioproc.AudioSpec
import audioproc.FinalProcessor
import audioproc.SampleProcessor
import audiosink.AudioOutput
import audiosink.DeviceCallback
import audiosink.ExtraProcessor
import audiosink.RoutingListener
import callbacks.ViewCallback
import captions.Caption
import chain.FrameInputCallback
import chain.FrameOutputCallback
import chain.ProgramTask
import chain.ReleaseTask
import chain.RouteTarget
import chain.ShaderStage
import chain.TaskRunner
import chain.TimedFrame
import collect.ArrayFrozenList
import collect.CollectHelpers
import collect.FrozenList
import collect.FrozenListBuilder
import collect.ListCursor
import common.ValueHolder
import comparing.RangeComparator
import controllers.Controller
import coroutine.Cancellable
import coroutine.DispatcherRegistry
import coroutine.LaunchedJob
import coroutine.Launching
import datasource.StreamReader
import dbutil.DatabaseUtils
import descriptors.Classifier
import dialogsupport.DialogListener
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.SyncDialog
import encoding.CodecProvider
import encoding.Encoder
import encoding.EncoderException
import encoding.EncoderSource
import eventtiming.EventTimeline
import export.Diagnostics
import export.DiaryPageJob
import extract.SectionReader
import extract.TrackIds
import extractor.ExtractorFactory
import extractor.ExtractorSink
import extractor.StreamExtractor
import extractor.StreamInput
import extractor.TrackSink
import frames.FrameRelay
import groups.GroupCollection
import hooks.Hook
import hosts.Host
import inputcontent.InputContent
import joining.SeparatorJoiner
import layout.Widget
import layout.WidgetContainer
import lifecycletasks.DispatchTask
import listeners.ResultListener
import loaders.Loader
import loudness.ControllerFactory
import loudness.DefaultListener
import loudness.UpdateListener
import mainloader.MainLoader
import measure.Measurement
import measurer.MeasureCallback
import media.FrameProcessingException
import media.GlContext
import media.MimeTypeUtil
import media.OverlayPlacement
import media.TextureInfo
import media.TrackFormat
import media.TrackFormatBuilder
import mediafn.SelectorFunction
import mediautil.ByteReader
import mediautil.FrameSize
import mediautil.GlHelper
import mediautil.ShaderProgram
import mediautil.TimeAdjuster
import mediautil.Utilities
import ordering.SelectorComparator
import org.json.JSONArray
import overlay.OverlayMatrices
import pages.Page
import scheduler.SharedScheduler
import source.OutputTarget
import source.UnrecognizedFormatException
import sources.Provider
import sqlquery.BoundQuery
import sync.DiaryLoadContinuation
import sync.SyncResult
import app.sync2.SyncViewModel
import textmatch.GroupValueList
import threadlocal.MainThread
import threadlocal.ThreadMaps
import threadlocal.ThreadValueMap
import timedcaptions.TimedCaption
import uitasks.SelectorRunnable
import viewtasks.AttachTask
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher

/**
 * One holder serves many roles: `kind` records which constructor filled primary, secondary and
 * tertiary, and each method casts those fields to the types its own constructor stored. Calling a
 * method on a holder built by a different constructor throws ClassCastException or
 * NullPointerException.
 */
@Suppress("UNCHECKED_CAST", "PARAMETER_NAME_CHANGED_ON_OVERRIDE")
class TaggedHolder : EventTimeline, SectionReader, FrameInputCallback, FrameOutputCallback, EncoderSource,
   DialogListener, Hook, InputContent {
   @JvmField
   val kind: Int
   @JvmField
   var primary: Any? = null
   @JvmField
   var secondary: Any? = null
   @JvmField
   var tertiary: Any? = null

   constructor(o: Any?, tag: Int) {
      this.kind = tag
      this.primary = o
   }

   constructor(o: Any?, o1: Any?, o2: Any?, i: Int) {
      this.kind = i
      this.primary = o
      this.secondary = o1
      this.tertiary = o2
   }

   fun extractStream(reader: StreamReader?, uri: Uri?, responseHeaders: Map<String, List<String>>?, position: Long,
                     length: Long, output: OutputTarget?) {
      val input = StreamInput(reader, position, length)
      tertiary = input

      // Once an extractor has been chosen, later calls only replace the input and return without
      // sniffing again or attaching the output.
      if (secondary as StreamExtractor? != null) {
         return
      }

      val factories = (primary as ExtractorFactory).createExtractors(uri, responseHeaders)
      val capacity: Int = factories.size
      val emptyCursor: ListCursor = FrozenList.EMPTY
      CollectHelpers.checkNonNegative(capacity, "expectedSize")
      val expectedExceptions = FrozenListBuilder(capacity)

      // A single candidate is used without sniffing.
      if (factories.size == 1) {
         secondary = factories[0]
      } else {
         // Sniff each extractor until one accepts the input.
         for (factory in factories) {
            try {
               if (factory.sniff(input)) {
                  secondary = factory
                  break
               }
               expectedExceptions.add(factory.failureDetails())
            } catch (e: EOFException) {
            } finally {
               // Sniffing may only peek: the read position must be unchanged unless an extractor
               // was chosen. Resetting the peek position lets the next candidate sniff from the
               // start. An EOFException counts as a rejection.
               GlHelper.checkState(secondary as StreamExtractor? != null || input.position == position)
               input.peekPosition = 0
            }
         }

         if (secondary as StreamExtractor? == null) {
            val joiner = SeparatorJoiner(", ", 2)
            val names = CollectHelpers.transform(FrozenList.copyOf(factories), SelectorFunction(20)).iterator()
            val builder = StringBuilder()
            joiner.appendTo(builder, names)
            // For example: "None of the available extractors (A, B) could read the stream."
            val message = "None of the available extractors (" + builder.toString() + ") could read the stream."
            // uri must be non-null on this path.
            uri!!
            val failures = expectedExceptions.build()
            val exception = UnrecognizedFormatException(message, null, false, 1)
            FrozenList.copyOfList(failures)
            throw exception
         }
      }
      (secondary as StreamExtractor).attachOutput(output)
   }

   /**
    * Returns -1 until extractStream has supplied an input.
    */
   fun loadedLength(): Long {
      val j = tertiary as StreamInput?

      return j?.position ?: -1L
   }

   fun getFont(): Typeface {
      return secondary as Typeface
   }

   val list: List<Any>
      get() {
         // Created on first access and cached in tertiary.
         if (tertiary as GroupValueList? == null) {
            tertiary = GroupValueList(this)
         }

         return tertiary as GroupValueList
      }

   fun insertTags(id: String, tags: Set<String>) {
      for (tag in tags) {
         val workTag = WorkTag(tag, id)

         // Each tag gets its own try/finally, so database.k() runs even when the insert throws.
         val database: WorkDatabase = primary as WorkDatabase_Impl
         database.b()
         database.c()
         try {
            (secondary as InsertionAdapter).insert(workTag)
            database.p()
         } finally {
            database.k()
         }
      }
   }

   fun tagsForWorkSpecId(id: String?): ArrayList<String?> {
      // DISTINCT drops duplicate tags.
      val query = BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
      query.bindString(1, id)

      val database: WorkDatabase = primary as WorkDatabase_Impl
      database.b()
      val cursor = DatabaseUtils.query(database, query, false)

      try {
         val list = ArrayList<String?>(cursor.count)
         while (cursor.moveToNext()) {
            list.add(cursor.getString(0))
         }
         return list
      } finally {
         // The cursor and query are released even if reading a row throws.
         cursor.close()
         query.release()
      }
   }

   /**
    * True while unread bytes remain in the buffer or the counter still allows a refill.
    */
   fun hasBufferedData(): Boolean {
      val buffer = (secondary as ByteBuffer)
      return buffer.hasRemaining() || (tertiary as AtomicLong).get() > 0
   }

   fun validateDiary(diary: Diary) {
      val entrySize = (diary.content ?: "").length

      fun requireRange(start: Int, end: Int) {
         // Ranges are half-open and must be non-empty and inside the content. With content length
         // 5, (0,5) passes while (3,3) and (4,6) throw IllegalArgumentException. Null content
         // counts as length 0, so any range then fails.
         require(start >= 0 && end > start && end <= entrySize)
      }

      var lastEnd = 0
      val prepared = diary.styleRanges.sortedWith(RangeComparator(2))
      for (range in prepared) {
         requireRange(range.start, range.end)
         // After sorting, style ranges may touch but not overlap, and the style must be 1, 2 or 3.
         // (0,3) then (3,5) passes; (0,3) then (2,4) throws.
         require(range.start >= lastEnd && range.style in 1..<4)

         lastEnd = range.end
      }

      val highlights = diary.markRanges
      for (highlight in highlights) {
         requireRange(highlight.start, highlight.end)
      }

      val applied = diary.colorRanges
      for (a in applied) {
         requireRange(a.start, a.end)
         // An unknown colour string throws IllegalArgumentException.
         Color.parseColor(a.color)
      }

      val attachments: String? = diary.extraJson

      if (attachments != null && attachments.isNotBlank()) {
         // Non-blank extra JSON must parse as a JSON array or a JSONException is thrown.
         JSONArray(diary.extraJson)
      }
   }

   fun countGraphemes(diary: Diary): Int {
      val text = StringBuilder(diary.content ?: "")

      val fmtRanges = mutableListOf<IntRange>()
      // Colour ranges are not masked; only style and mark ranges are.
      diary.styleRanges.mapTo(fmtRanges) { range -> range.start until range.end }
      diary.markRanges.mapTo(fmtRanges) { range -> range.start until range.end }

      // Covered ranges are replaced by the object replacement character so they are not counted.
      for (range in fmtRanges) {
         for (i in range) {
            // Indices outside the text are skipped, so out-of-range entries do not throw here.
            if (i >= 0 && i < text.length) {
               text.setCharAt(i, '\ufffc')
            }
         }
      }

      val s = text.toString()
      return displayWidth(s)
   }

   /**
    * Counts grapheme clusters that contain at least one visible character. "e" plus a combining
    * accent counts once. The ICU iterator is used from API 24 and java.text before that.
    */
   private fun displayWidth(s: String): Int {
      var w = 0
      // Counts a cluster once if it has at least one visible character.
      fun visit(start: Int, end: Int) {
         s.substring(start, end).forEach { c ->
            if (!c.isWhitespace() && !Character.isISOControl(c) && c != '\ufffc') {
               w++
               return@visit
            }
         }
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         with(BreakIterator.getCharacterInstance()) {
            setText(s)
            var start: Int = first()
            var end: Int = next()
            while (end != BreakIterator.DONE) {
               visit(start, end)
               start = end
               end = next()
            }
         }
      } else {
         with(java.text.BreakIterator.getCharacterInstance()) {
            this.setText(s)
            var start = first()
            var end = next()
            while (end != java.text.BreakIterator.DONE) {
               visit(start, end)
               start = end
               end = next()
            }
         }
      }
      return w
   }

   fun loadDiaryPage(diary: Diary, i: Int, continuation: DiaryLoadContinuation): Any? {
      val defaultDispatcher: SharedScheduler = DispatcherRegistry.defaultDispatcher
      return Launching.runInContext(MainLoader.dispatcher, DiaryPageJob(diary, this, i, null), continuation)
   }

   // Runs the pending dispatch before posting the next one.
   fun postDispatch(event: n_2) {
      // tertiary always holds the most recently posted task. Posting at the front of the queue
      // runs it ahead of messages already waiting.
      val pending = tertiary as DispatchTask?
      pending?.run()
      val task = DispatchTask(primary as LifecycleRegistry, event)
      tertiary = task
      (secondary as Handler).postAtFrontOfQueue(task)
   }

   fun mediaCodecRemoved(codec: MediaCodec) {
      // The controller is told only about codecs still tracked in the set, and only when a
      // controller exists.
      if ((primary as HashSet<MediaCodec>).remove(codec) && tertiary != null) {
         val controller = tertiary as LoudnessCodecController
         controller.removeMediaCodec(codec)
      }
   }

   /**
    * The old controller is closed before a new one is created. Codecs the new controller refuses
    * are dropped from the set, so mediaCodecRemoved never passes them to it.
    */
   fun recreateController(audioSessionId: Int) {
      run releaseController@{
         (tertiary as LoudnessCodecController?)?.let {
            it.close()
            tertiary = null
         }
      }

      val controller = ControllerFactory.create(audioSessionId, UpdateListener(this))
      tertiary = controller

      val itr = (primary as HashSet<MediaCodec>).iterator()
      while (itr.hasNext()) {
         if (!controller.addMediaCodec(itr.next())) itr.remove()
      }
   }

   override fun onDismiss() {
      val activity = primary as SyncActivity
      // Identity checks keep a newer dialog or a newer result from being cleared by this
      // dismissal.
      if (activity.syncDialog === secondary as SyncDialog) {
         activity.syncDialog = null
      }

      // During a configuration change the result is kept so it survives activity recreation.
      if (!activity.isChangingConfigurations) {
         val viewModel = activity.viewModel as SyncViewModel
         val result = tertiary as SyncResult
         val liveResult = viewModel.syncResult
         if (liveResult.value === result) liveResult.setValue(null)
      }
   }

   /**
    * secondary holds a start/end pair per caption at indices 2i and 2i+1. A caption is active when
    * start <= timeUs < end.
    */
   override fun getCues(timeUs: Long): MutableList<Caption> {
      val cues = mutableListOf<Caption>()
      val negativeCues: MutableList<TimedCaption> = mutableListOf()

      for (i in (primary as List<TimedCaption>).indices) {
         val startTime = (secondary as LongArray)[i * 2]

         if (startTime <= timeUs && timeUs < (secondary as LongArray)[i * 2 + 1]) {
            val timedCaption = (primary as List<TimedCaption>)[i]
            val cue = timedCaption.caption

            // Active captions whose line is -Float.MAX_VALUE are given lines -1, -2, … in sorted
            // order with lineType 1. Two such captions get lines -1 and -2.
            if (cue.line == -Float.MAX_VALUE) {
               negativeCues.add(timedCaption)
            } else {
               cues.add(cue)
            }
         }
      }

      negativeCues.sortWith(SelectorComparator(3))

      for (i in 0..<negativeCues.size) {
         val builder = negativeCues[i].caption.toBuilder()
         builder.line = (-1 - i).toFloat()
         builder.lineType = 1
         cues.add(builder.build())
      }

      return cues
   }

   /**
    * Searches the sorted start and end times. Returns -1 when the search index falls past the last
    * time.
    */
   override fun findIndex(timeUs: Long): Int {
      val preferredIndex: Int = Utilities.searchCeil(tertiary as LongArray, timeUs, false)

      if (preferredIndex < (tertiary as LongArray).size) {
         return preferredIndex
      } else {
         return -1
      }
   }

   /**
    * Indices run over all start and end times, so 3 captions give 6 samples.
    */
   override fun getSampleTime(index: Int): Long {
      GlHelper.checkArgument(index >= 0)
      GlHelper.checkArgument(index < (tertiary as LongArray).size)
      return (tertiary as LongArray)[index]
   }

   override fun getSampleCount(): Int {
      return (tertiary as LongArray).size
   }

   /**
    * Finds the nearest LifecycleOwner among the view's parents, then falls back to the view's context.
    * Nothing starts if neither is one, or if a job is already held.
    */
   fun attachLifecycle() {
      if (tertiary as LaunchedJob? == null) {
         var parent: ViewParent? = (primary as View).parent
         var owner: LifecycleOwner? = null

         while (parent != null) {
            if (parent is LifecycleOwner) {
               owner = parent
               break
            }
            parent = parent.parent
         }

         if (owner == null) {
            val ctx = (primary as View).context
            if (ctx is LifecycleOwner) owner = ctx
         }

         if (owner == null) return

         tertiary = Launching.start(owner.lifecycleScope, null, null, AttachTask(this, null), 3)
      }
   }

   fun detach() {
      val job: Cancellable? = tertiary as LaunchedJob?
      job?.cancel(null)
      // Clearing the job lets attachLifecycle start a new one.
      tertiary = null
   }

   /**
    * Refills only after every byte up to the limit is consumed. The new limit is capped by the
    * counter, and the counter drops by the bytes made available. With capacity 4096, a counter of
    * 1000 gives limit 1000 and counter 0; a counter of 10000 gives limit 4096 and counter 5904.
    */
   fun getReadBuffer(): ByteBuffer {
      val remainingBytes = (tertiary as AtomicLong).get()
      val buffer = secondary as ByteBuffer

      if (!buffer.hasRemaining()) {
         buffer.clear()
         if (remainingBytes < buffer.capacity()) buffer.limit(
            remainingBytes.toInt()
         )
         (tertiary as AtomicLong).addAndGet(-buffer.remaining().toLong())
      }

      return buffer
   }

   override fun isReady(): Boolean {
      return (primary as CodecProvider).isReady()
   }

   override fun isTrackReady(): Boolean {
      return (primary as CodecProvider).isTrackReady()
   }

   override fun getUri(): Uri? {
      return primary as Uri
   }

   override fun getCache(): Any? {
      return null
   }

   override fun getDescription(): ClipDescription? {
      return secondary as ClipDescription
   }

   override fun getPreviewUri(): Uri? {
      return tertiary as Uri
   }

   override fun clearCache() {
   }

   fun collectVisibleRows(engine: WidgetContainer) {
      val out: ArrayList<Any?> = primary as ArrayList<Any?>
      out.clear()

      for (i in engine.children.indices) {
         val row = engine.children[i] as Widget
         // Keeps children with behaviour 3 on either axis. The graph is marked for rebuild on
         // every call.
         if (row.dimensionBehaviors[0] == 3 || row.dimensionBehaviors[1] == 3) out.add(row)
      }

      engine.graph.needsRebuild = true
   }

   fun applyConstraints(mode: Int, row: Widget, fixer: MeasureCallback): Boolean {
      val behaviors = row.dimensionBehaviors
      val resolver = (secondary as Measurement)
      resolver.horizontalBehavior = behaviors[0]
      resolver.verticalBehavior = behaviors[1]
      resolver.horizontalDimension = row.width()
      resolver.verticalDimension = row.height()
      resolver.needsSolverPass = false
      resolver.measureStrategy = mode

      val horizontalMatch: Boolean = resolver.horizontalBehavior == 3
      val verticalMatch: Boolean = resolver.verticalBehavior == 3
      val horizontalTwoPass: Boolean = horizontalMatch && row.dimensionRatio > 0f
      val verticalTwoPass: Boolean = verticalMatch && row.dimensionRatio > 0f

      // On an axis with behaviour 3, a positive dimension ratio and match default 4, the measurer
      // sees behaviour 1 instead.
      if (horizontalTwoPass && row.matchDefaults[0] == 4) resolver.horizontalBehavior = 1
      if (verticalTwoPass && row.matchDefaults[1] == 4) resolver.verticalBehavior = 1

      fixer.measure(row, resolver)

      row.setWidth(resolver.measuredWidth)
      row.setHeight(resolver.measuredHeight)
      row.hasBaseline = resolver.measuredHasBaseline
      row.setBaselineDistance(resolver.measuredBaseline)
      resolver.measureStrategy = 0

      // needsSolverPass was reset to false before measuring, so this reports only what the
      // measurer requested on this call.
      return resolver.needsSolverPass
   }

   fun applyMeasurements(row: WidgetContainer, childState: Int, dimension: Int, availability: Int) {
      // Minimums are zeroed while the size is set and restored afterwards, with negative values
      // restored as 0.
      val prevWidth = row.minWidth
      val prevHeight = row.minHeight
      row.minWidth = 0
      row.minHeight = 0
      row.setWidth(dimension)
      row.setHeight(availability)

      row.minWidth = if (prevWidth < 0) 0 else prevWidth
      row.minHeight = if (prevHeight < 0) 0 else prevHeight

      with (tertiary as WidgetContainer) {
         pass = childState
         layout()
      }
   }

   fun isDarkMode(): Boolean {
      val cfg = ((primary as Activity)).resources.configuration

      return (cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
   }

   fun setThreadValue(value: Any?) {
      val currentThread: Thread = Thread.currentThread()
      val currentThreadId = currentThread.id

      // The main thread's value is kept in tertiary without locking. Other threads update existing
      // entries in place, and a new thread is added by replacing the map in the AtomicReference
      // under the lock on secondary. Entries are never removed here.
      if (currentThreadId == MainThread.id) {
         tertiary = value
         return
      }
      synchronized(secondary as Any) {
         val map: ThreadValueMap = (primary as AtomicReference<ThreadValueMap>).get()
         val index: Int = map.indexOf(currentThreadId)
         if (index >= 0) {
            map.values[index] = value
            return
         }
         (primary as AtomicReference<ThreadValueMap>).set(map.with(currentThreadId, value))
      }
   }

   fun getThreadValue(): Any? {
      val currentThread: Thread = Thread.currentThread()
      val currentThreadId = currentThread.id

      if (currentThreadId == MainThread.id) {
         return tertiary
      }
      // Reads without the lock. A thread with no entry gets null.
      val valueMap: ThreadValueMap = (primary as AtomicReference<ThreadValueMap>).get()
      val index: Int = valueMap.indexOf(currentThreadId)
      if (index >= 0) {
         return valueMap.values[index]
      }
      return null
   }

   override fun writeSample(data: ByteReader) {
      GlHelper.checkNotNull(secondary as TimeAdjuster?)
      val infoText: String = Utilities.infoText

      val adjuster = secondary as TimeAdjuster
      val nowUs: Long = synchronized(adjuster) {
         val lastUs = adjuster.lastUnadjustedUs
         // -9223372036854775807L marks an unset time.
         if (lastUs != -9223372036854775807L) lastUs + adjuster.offsetUs else adjuster.firstSampleTimeUs()
      }
      val offsetUs: Long = (secondary as TimeAdjuster).timestampOffsetUs()

      // A sample is dropped when either time is unset. When the offset changes, the updated format
      // is sent before the sample data.
      if (nowUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
         val format = primary as TrackFormat
         if (offsetUs != format.offsetUs) {
            val builder = format.toBuilder()
            builder.offsetUs = offsetUs
            val updated = TrackFormat(builder)
            primary = updated
            (tertiary as TrackSink).format(updated)
         }

         val size = data.bytesLeft()
         (tertiary as TrackSink).sampleData(size, data)
         (tertiary as TrackSink).sampleMetadata(nowUs, 1, size, 0, null)
      }
   }

   /**
    * Relay calls are serialised on this holder. queueFrame is not, and only submits a task to the
    * runner.
    */
   @Synchronized
   override fun renderFrame(frame: TextureInfo, rendererDurationUs: Long) {
      (secondary as FrameRelay).pushFrame(frame, rendererDurationUs)
   }

   override fun queueFrame(frame: TextureInfo) {
      (tertiary as TaskRunner).submit(ReleaseTask(0, this, frame), true)
   }

   @Synchronized
   override fun flush() {
      (secondary as FrameRelay).signalReady()
   }

   @Synchronized
   override fun releaseAndFlush() {
      (secondary as FrameRelay).flushQueue()

      (tertiary as TaskRunner).submit(ProgramTask(primary as ShaderStage, 0), true)
   }

   @Synchronized
   override fun releaseSession() {
      (secondary as FrameRelay).signalStreamEnded()
   }

   fun hideLoading() {
      Log.i("HsdpLoadingPanel", "try to hideLoading")
      // Does nothing when no view is held. Otherwise hiding is posted to the UI thread.
      if (tertiary as View? == null) return

      val act = (primary as Activity)

      act.runOnUiThread(SelectorRunnable(23, this, tertiary as View))
   }

   @Throws(EncoderException::class)
   override fun createRenderer(format: TrackFormat, hostTransactionId: LogSessionId): Encoder {
      val renderer = (primary as CodecProvider).createRenderer(format, hostTransactionId)

      // Keeps the configured format of the most recent encoder: tertiary here, secondary for track
      // encoders.
      tertiary = renderer.configuredFormat()

      return renderer
   }

   @Throws(EncoderException::class)
   override fun createTrackRenderer(format: TrackFormat, hostTransactionId: LogSessionId): Encoder {
      val renderer = (primary as CodecProvider).createTrackRenderer(format, hostTransactionId)

      secondary = renderer.configuredFormat()

      return renderer
   }

   fun drawFrames(convertedFrames: ArrayFrozenList, representationFrame: TextureInfo) {
      // The shader program is built once and reused. A shader file that cannot be read surfaces as
      // FrameProcessingException.
      if (tertiary as ShaderProgram? == null) {
         try {
            val program = ShaderProgram(
               (primary as Context),
               "shaders/vertex_shader_transformation_es2.glsl",
               "shaders/fragment_shader_alpha_scale_es2.glsl"
            )
            tertiary = program
            program.setPositionAttribute(GlHelper.createRectangleVertices())
            (tertiary as ShaderProgram).setFloatsUniform("uTexTransformationMatrix", GlHelper.createIdentityMatrix())
         } catch (e: IOException) {
            throw FrameProcessingException(e)
         }
      }

      val frameId = representationFrame.fboId
      val frameWidth = representationFrame.width
      val frameHeight = representationFrame.height

      GlHelper.focusFramebuffer(frameId, frameWidth, frameHeight)
      val matrices = secondary as OverlayMatrices
      matrices.backgroundSize = FrameSize(frameWidth, frameHeight)

      // Enabling the shader program.
      GlHelper.clearFocusedBuffers()
      val shader = tertiary as ShaderProgram
      GLES20.glUseProgram(shader.programId)
      GlHelper.checkGlError()

      // Configuring blending for semi-transparent output.
      GLES20.glEnable(GLES20.GL_BLEND)
      // Colour is blended source-over by source alpha, and the output alpha becomes srcA + dstA ×
      // (1 − srcA).
      GLES20.glBlendFuncSeparate( // srcRgbFactor =
         GLES20.GL_SRC_ALPHA,  // dstRgbFactor =
         GLES20.GL_ONE_MINUS_SRC_ALPHA,  // srcAlphaFactor =
         GLES20.GL_ONE,  // dstAlphaFactor =
         GLES20.GL_ONE_MINUS_SRC_ALPHA)
      GlHelper.checkGlError()

      // Draw the frames on top of each other, from the last to the first.
      for (i in convertedFrames.itemCount - 1 downTo 0) {
         val currentFrame = convertedFrames[i] as TimedFrame
         val program = tertiary as ShaderProgram

         val currentTexture = currentFrame.frame.info
         program.setSamplerUniform(
            currentTexture.texId,   /* texUnitIndex= */
            0,  "uTexSampler"
         )

         val currentFrameSize = FrameSize(currentTexture.width, currentTexture.height)

         // Every matrix is reset to identity for each frame because translateM, scaleM and rotateM
         // modify their argument in place and would otherwise accumulate across frames.
         val sizeScale = matrices.sizeScale as FloatArray
         Matrix.setIdentityM(sizeScale, 0)
         val anchorTranslate = matrices.anchorTranslate as FloatArray
         Matrix.setIdentityM(anchorTranslate, 0)
         val overlayAnchorTranslate = matrices.overlayAnchorTranslate as FloatArray
         Matrix.setIdentityM(overlayAnchorTranslate, 0)
         val scaleMatrix = matrices.scaleMatrix as FloatArray
         Matrix.setIdentityM(scaleMatrix, 0)
         val scaleInverse = matrices.scaleInverse as FloatArray
         Matrix.setIdentityM(scaleInverse, 0)
         Matrix.setIdentityM(matrices.rotation as FloatArray, 0)
         val aspectScale = matrices.aspectScale as FloatArray
         Matrix.setIdentityM(aspectScale, 0)
         val aspectInverse = matrices.aspectInverse as FloatArray
         Matrix.setIdentityM(aspectInverse, 0)
         val transformation = matrices.transformation as FloatArray
         Matrix.setIdentityM(transformation, 0)

         val backgroundAnchor = OverlayPlacement.backgroundAnchor
         Matrix.translateM(
            anchorTranslate, 0, backgroundAnchor.first as Float, backgroundAnchor.second as Float,  /* translateZ= */
            0f
         )
         GlHelper.checkNotNull(matrices.backgroundSize)
         val frameWidthF = currentFrameSize.width.toFloat()
         val backgroundSize = matrices.backgroundSize as FrameSize
         // A 640x360 frame on a 1280x720 background gives a size scale of (0.5, 0.5).
         val widthRatio = frameWidthF / backgroundSize.width
         val frameHeightF = currentFrameSize.height.toFloat()
         Matrix.scaleM(
            sizeScale, 0,
            widthRatio,
            frameHeightF / backgroundSize.height,  /* scaleZ= */
            1f
         )
         val scale = OverlayPlacement.scale
         Matrix.scaleM(
            scaleMatrix, 0, scale.first as Float, scale.second as Float,  /* scaleZ= */
            1f
         )

         Matrix.invertM(scaleInverse, 0, scaleMatrix, 0)
         val overlayAnchor = OverlayPlacement.overlayAnchor
         Matrix.translateM(
            overlayAnchorTranslate, 0, (overlayAnchor.first as Float) * -1f, (overlayAnchor.second as Float) * -1f,  /* transZ= */
            0f
         )

         // The angle is 0 about the axis (0, 0, 1), so this rotation is identity.
         Matrix.rotateM(matrices.rotation as FloatArray, 0, 0f,  /* y= */ 0f,  /* z= */ 0f,  /* a= */
            1f)
         // For a 640x360 frame the x scale is 360 / 640 = 0.5625. It is undone by aspectInverse on
         // the other side of the rotation.
         Matrix.scaleM(
            aspectScale, 0, frameHeightF / frameWidthF,  /* scaleY= */
            1f,  /* scaleZ= */
            1f
         )
         Matrix.invertM(aspectInverse, 0, aspectScale, 0)

         // Apply translate, scaling and rotation.
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.anchorTranslate as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.sizeScale as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.scaleMatrix as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.overlayAnchorTranslate as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.scaleInverse as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.aspectScale as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.rotation as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.aspectInverse as FloatArray, 0
         )
         Matrix.multiplyMM(
            matrices.transformation as FloatArray, 0, matrices.transformation as FloatArray, 0,
            matrices.scaleMatrix as FloatArray, 0
         )

         program.setFloatsUniform("uTransformationMatrix", transformation)
         program.setFloatUniform("uAlphaScale", 1f)
         program.bindAttributesAndUniforms()
         GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,  /* first= */
            0,  /* count= */
            4)
         GlHelper.checkGlError()
      }

      // Disabling blend.
      GLES20.glDisable(GLES20.GL_BLEND)
      GlHelper.checkGlError()
   }

   override fun configure(adjuster: TimeAdjuster, sink: ExtractorSink, idGenerator: TrackIds) {
      secondary = adjuster

      idGenerator.generateId()
      idGenerator.validate()

      val e = sink.track(idGenerator.trackId, 5)
      tertiary = e

      // The initial format is sent when the track is configured. writeSample re-sends it only when
      // the offset changes.
      e.format(primary as TrackFormat)
   }

   override fun toString(): String {
      when (kind) {
         29 -> {
            val builder = StringBuilder(32)
            builder.append(primary as String)
            builder.append('{')
            // The head holder carries no value, so printing starts at its successor. Output looks
            // like "Name{3, [1, 2]}".
            var holder = (secondary as ValueHolder).next as ValueHolder?
            var separator = ""
            while (holder != null) {
               val value = holder.value
               builder.append(separator)
               if (value != null && value.javaClass.isArray) {
                  // Wrapping the value in a one-element array and dropping the outer brackets
                  // prints primitive and nested arrays by content.
                  val arrayText = Arrays.deepToString(arrayOf(value))
                  builder.append(arrayText, 1, arrayText.length - 1)
               } else {
                  builder.append(value)
               }
               holder = holder.next as ValueHolder?
               separator = ", "
            }
            return builder.append('}').toString()
         }
         else -> return super.toString()
      }
   }

   constructor(activity: Activity) {
      this.kind = 27
      this.tertiary = null
      this.primary = activity
      // "window" is the value of Context.WINDOW_SERVICE.
      this.secondary = activity.getSystemService("window") as WindowManager
   }

   constructor(view: View, callback: ViewCallback) {
      this.kind = 7
      this.primary = view
      this.secondary = callback
   }

   constructor(provider: Provider, loader: Loader) {
      this.kind = 22
      this.primary = provider
      this.secondary = loader
      this.tertiary = ConcurrentHashMap<Any, Any>()
   }

   constructor(folder: File, font: Typeface, diagnostics: Diagnostics) {
      this.kind = 3
      this.primary = folder
      this.secondary = font
      this.tertiary = diagnostics
   }

   constructor(owner: A_2) {
      this.kind = 23
      this.primary = LifecycleRegistry(owner)
      // Handler() binds to the current thread's Looper and throws if the thread has none.
      this.secondary = Handler()
   }

   constructor(database: WorkDatabase_Impl) {
      this.kind = 0
      this.primary = database
      this.secondary = InsertionAdapter(database, 6)
      this.tertiary = SharedSqlStatement(database, 20)
   }

   /**
    * Tag 5 leaves every field null. Tag 24 tracks MediaCodecs. Any other tag sets up per-thread
    * value storage.
    */
   constructor(tag: Int) {
      this.kind = tag
      when (tag) {
         5 -> {
         }
         24 -> {
            val listener = DefaultListener.shared
            primary = HashSet<MediaCodec>()
            secondary = listener
         }
         else -> {
            primary = AtomicReference(ThreadMaps.EMPTY)
            secondary = Any()
         }
      }
   }

   constructor(spec: AudioSpec) {
      this.kind = 17
      this.primary = spec
      // blockSize 4 gives a 4096-byte direct buffer. flip() leaves it empty (limit 0), so nothing
      // is readable until the counter is raised and getReadBuffer refills it.
      val buffer = ByteBuffer.allocateDirect(spec.blockSize * 1024).order(ByteOrder.nativeOrder())
      this.secondary = buffer
      buffer.flip()
      this.tertiary = AtomicLong()
   }

   /**
    * With captions [0, 2s) and [1s, 3s), secondary is {0, 2s, 1s, 3s} and tertiary is the sorted
    * {0, 1s, 2s, 3s}. The captions are copied into an unmodifiable list, so later changes to the
    * argument do not affect this holder.
    */
   constructor(list: ArrayList<*>) {
      this.kind = 9
      this.primary = Collections.unmodifiableList(ArrayList(list))
      this.secondary = LongArray(list.size * 2)
      for (i in 0 until list.size) {
         val timedCaption = list[i] as TimedCaption
         val times = secondary as LongArray
         times[i * 2] = timedCaption.startUs
         times[i * 2 + 1] = timedCaption.endUs
      }
      val times = secondary as LongArray
      val sorted = Arrays.copyOf(times, times.size)
      this.tertiary = sorted
      Arrays.sort(sorted)
   }

   constructor(argumentRange: IntRange, methods: Array<Method>, method: Method) {
      this.kind = 8
      this.primary = argumentRange
      this.secondary = methods
      this.tertiary = method
   }

   constructor(name: String, tag: Int) {
      this.kind = tag
      when (tag) {
         29 -> {
            // secondary and tertiary start at the same empty head holder.
            val holder = ValueHolder()
            secondary = holder
            tertiary = holder
            primary = name
         }
         else -> {
            val builder = TrackFormatBuilder()
            // MPEG-TS container, with the sample MIME type taken from name.
            builder.containerMimeType = MimeTypeUtil.normalize("video/mp2t")
            builder.sampleMimeType = MimeTypeUtil.normalize(name)
            primary = TrackFormat(builder)
         }
      }
   }

   constructor(context: GlContext, upstream: ShaderStage, downstream: ShaderStage, runner: TaskRunner) {
      this.kind = 13
      // An upstream stage equal to the downstream stage is rejected.
      GlHelper.checkArgumentMessage(upstream !== downstream, "Creating a self loop in the chain: $upstream")
      this.primary = upstream
      this.secondary = FrameRelay(context, downstream, runner)
      this.tertiary = runner
   }

   constructor(classifierDescriptor: Classifier, arguments: List<*>, outer: TaggedHolder?) {
      this.kind = 11
      this.primary = classifierDescriptor
      this.secondary = arguments
      this.tertiary = outer
   }

   constructor(container: WidgetContainer) {
      this.kind = 6
      this.primary = ArrayList<Any?>()
      this.secondary = Measurement()
      this.tertiary = container
   }

   constructor(controller: Controller, page: Page, fragment: androidx.fragment.app.a0_2) {
      this.kind = 25
      this.tertiary = controller
      this.primary = page
      this.secondary = fragment
   }

   constructor(processors: Array<SampleProcessor>) {
      this.kind = 19
      val extra = ExtraProcessor()
      val last = FinalProcessor(false)
      // Caller processors keep their order and are followed by the extra processor and then the
      // final one. Two processors give an array of length 4.
      val all = arrayOfNulls<SampleProcessor>(processors.size + 2)
      this.primary = all
      System.arraycopy(processors, 0, all, 0, processors.size)
      this.secondary = extra
      this.tertiary = last
      all[processors.size] = extra
      all[processors.size + 1] = last
   }

   constructor(host: Host, activity: Activity, items: List<*>, listener: ResultListener) {
      this.kind = 1
      this.primary = host
      this.secondary = items
      this.tertiary = listener
   }

   constructor(matcher: Matcher, input: CharSequence) {
      this.kind = 12
      this.primary = matcher
      this.secondary = GroupCollection(this, 1)
   }

   constructor(context: Context) {
      this.kind = 14
      this.primary = context
      this.secondary = OverlayMatrices(2)
   }

   constructor(track: AudioTrack, target: RouteTarget) {
      this.kind = 20
      this.primary = track
      this.secondary = target
      this.tertiary = RoutingListener(this)
      // Routing callbacks run on the constructing thread's Looper. Constructing on a thread
      // without one throws NullPointerException.
      val handler = Handler(Looper.myLooper()!!)
      track.addOnRoutingChangedListener(tertiary as RoutingListener, handler)
   }

   constructor(output: AudioOutput) {
      this.kind = 21
      this.tertiary = output
      // Must be constructed on a thread with a Looper, or `!!` throws NullPointerException.
      this.primary = Handler(Looper.myLooper()!!)
      this.secondary = DeviceCallback(this)
   }

   /**
    * These helpers are valid only for holders built by the (File, Typeface, Diagnostics)
    * constructor.
    */
   companion object {
      @JvmStatic
      fun diagnosticsOf(holder: TaggedHolder): Diagnostics {
         return holder.tertiary as Diagnostics
      }

      @JvmStatic
      fun folderOf(holder: TaggedHolder): File {
         return holder.primary as File
      }
   }
}
