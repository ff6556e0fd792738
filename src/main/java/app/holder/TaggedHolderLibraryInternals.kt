/*
 * Gives TaggedHolder its many roles through extension functions and factory functions. Each
 * taggedHolder factory fixes a kind number and fills the three untyped slots (primary, secondary,
 * tertiary) with what one role needs. The matching extensions cast those slots back to the same
 * types. The roles include choosing a stream extractor, storing work tags, lifecycle dispatch,
 * loudness codec tracking, timed captions, audio byte buffering, widget measuring, per-thread
 * values, sample timestamping, GL frame relaying and overlay drawing. An extension must be called
 * on a holder built by its own factory, or its casts fail.
 */
package app.holder

// Roles of TaggedHolder that are decompiled library internals (media3 extractors, captions, audio processors and
// routing, effect/frame chains, encoders and loudness control; WorkManager's tag DAO; a lifecycle dispatcher;
// ConstraintLayout measuring; Guava's ToStringHelper; Kotlin regex groups and reflection types; per-thread
// values; an input-content info; a loading panel). No app caller builds these kinds, so they stand here as
// extensions/factories of TaggedHolder (it implemented EventTimeline, SectionReader, FrameInputCallback,
// FrameOutputCallback, EncoderSource, Hook and InputContent for them); the library classes they were written
// against are not in the tree, so this file stays on excluded-sources.txt.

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
 * The reader is wrapped in a StreamInput at position and length, and that input is kept in
 * tertiary on every call, so loadedLength always reports the latest input. Choosing an extractor
 * happens only once per holder.
 */
fun TaggedHolder.extractStream(reader: StreamReader?, uri: Uri?, responseHeaders: Map<String, List<String>>?, position: Long,
                  length: Long, output: OutputTarget?) {
   val input = StreamInput(reader, position, length)
   tertiary = input

   // An extractor chosen on an earlier call is kept; this call only swaps the input and does not
   // call attachOutput again.
   if (secondary as StreamExtractor? != null) {
      return
   }

   val factories = (primary as ExtractorFactory).createExtractors(uri, responseHeaders)
   val capacity: Int = factories.size
   val emptyCursor: ListCursor = FrozenList.EMPTY
   CollectHelpers.checkNonNegative(capacity, "expectedSize")
   val expectedExceptions = FrozenListBuilder(capacity)

   // With exactly one candidate it is taken without sniffing; several candidates are sniffed in
   // order and the first to accept wins.
   if (factories.size == 1) {
      secondary = factories[0]
   } else {
      // Sniff each extractor until one accepts the input.
      for (factory in factories) {
         try {
            // An EOFException from sniff is swallowed and the next extractor is tried;
            // failureDetails is collected only when sniff returns false.
            if (factory.sniff(input)) {
               secondary = factory
               break
            }
            expectedExceptions.add(factory.failureDetails())
         } catch (e: EOFException) {
         } finally {
            // A rejecting or failing sniff must leave the read position where it started. For
            // example, an input opened at 500 must still be at 500 after a rejection. Resetting
            // peekPosition to 0 lets the next extractor peek from the start.
            GlHelper.checkState(secondary as StreamExtractor? != null || input.position == position)
            input.peekPosition = 0
         }
      }

      // When no candidate accepted, including when the factory returned none, all candidate names
      // are joined with ", " into the message and an UnrecognizedFormatException is thrown; uri!!
      // throws first on a null uri.
      if (secondary as StreamExtractor? == null) {
         val joiner = SeparatorJoiner(", ", 2)
         val names = CollectHelpers.transform(FrozenList.copyOf(factories), SelectorFunction(20)).iterator()
         val builder = StringBuilder()
         joiner.appendTo(builder, names)
         val message = "None of the available extractors (" + builder.toString() + ") could read the stream."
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
 * Reports -1 until extractStream has stored an input.
 */
fun TaggedHolder.loadedLength(): Long {
   val j = tertiary as StreamInput?

   return j?.position ?: -1L
}

/**
 * The GroupValueList is created on first access and kept in tertiary, so later reads return the
 * same list.
 */
val TaggedHolder.list: List<Any>
   get() {
      if (tertiary as GroupValueList? == null) {
         tertiary = GroupValueList(this)
      }

      return tertiary as GroupValueList
   }

/**
 * Each tag gets its own insert, bracketed by b and c before it and by p after it. k sits in
 * finally, so it runs even when the insert throws, while p is reached only after a successful
 * insert. An empty set touches no database.
 */
fun TaggedHolder.insertTags(id: String, tags: Set<String>) {
   for (tag in tags) {
      val workTag = WorkTag(tag, id)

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

/**
 * Binds id to the single placeholder and reads column 0 of each row; DISTINCT returns each tag
 * once and no rows give an empty list. The cursor is closed and the query released in finally, so
 * both happen even when reading throws.
 */
fun TaggedHolder.tagsForWorkSpecId(id: String?): ArrayList<String?> {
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
      cursor.close()
      query.release()
   }
}

/**
 * True while the current window still has bytes or the counter in tertiary still records bytes not
 * yet handed out through getReadBuffer.
 */
fun TaggedHolder.hasBufferedData(): Boolean {
   val buffer = (secondary as ByteBuffer)
   return buffer.hasRemaining() || (tertiary as AtomicLong).get() > 0
}

// Runs the pending dispatch before posting the next one.
fun TaggedHolder.postDispatch(event: n_2) {
   // A task still held in tertiary runs synchronously here first, so an earlier event is delivered
   // before the new one. The new task is then put at the front of the Handler's queue rather than
   // behind other work.
   val pending = tertiary as DispatchTask?
   pending?.run()
   val task = DispatchTask(primary as LifecycleRegistry, event)
   tertiary = task
   (secondary as Handler).postAtFrontOfQueue(task)
}

/**
 * The controller is told only when the codec was really in the set and a controller exists; an
 * unknown codec is a no-op.
 */
fun TaggedHolder.mediaCodecRemoved(codec: MediaCodec) {
   if ((primary as HashSet<MediaCodec>).remove(codec) && tertiary != null) {
      val controller = tertiary as LoudnessCodecController
      controller.removeMediaCodec(codec)
   }
}

/**
 * Any existing controller is closed and cleared before a new one is made for audioSessionId. Every
 * tracked codec is then offered to the new controller, and codecs it rejects are removed through
 * the iterator, which avoids a ConcurrentModificationException.
 */
fun TaggedHolder.recreateController(audioSessionId: Int) {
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

/**
 * Caption i is active over [secondary[2i], secondary[2i+1]): start included, end excluded.
 * Captions whose line is -Float.MAX_VALUE are set aside, sorted with SelectorComparator(3), and
 * appended after the others with lines -1, -2, and so on, and lineType 1. For example, two such
 * captions active at once get lines -1 and -2 in sort order.
 */
fun TaggedHolder.getCues(timeUs: Long): MutableList<Caption> {
   val cues = mutableListOf<Caption>()
   val negativeCues: MutableList<TimedCaption> = mutableListOf()

   for (i in (primary as List<TimedCaption>).indices) {
      val startTime = (secondary as LongArray)[i * 2]

      if (startTime <= timeUs && timeUs < (secondary as LongArray)[i * 2 + 1]) {
         val timedCaption = (primary as List<TimedCaption>)[i]
         val cue = timedCaption.caption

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

fun TaggedHolder.findIndex(timeUs: Long): Int {
   // tertiary is the sorted array of every start and end time; an index at or past its size means
   // the search ran off the end and maps to -1.
   val preferredIndex: Int = Utilities.searchCeil(tertiary as LongArray, timeUs, false)

   if (preferredIndex < (tertiary as LongArray).size) {
      return preferredIndex
   } else {
      return -1
   }
}

fun TaggedHolder.getSampleTime(index: Int): Long {
   // Both bounds are checked before the read, so an index outside [0, size) fails in checkArgument
   // instead of at the array access.
   GlHelper.checkArgument(index >= 0)
   GlHelper.checkArgument(index < (tertiary as LongArray).size)
   return (tertiary as LongArray)[index]
}

/**
 * For a holder from the caption factory this counts start and end times together, so n captions
 * give 2n.
 */
fun TaggedHolder.getSampleCount(): Int {
   return (tertiary as LongArray).size
}

/**
 * Returns the same direct buffer each time and refills it only once it is fully drained. clear
 * resets the limit to capacity, the limit is cut to the remaining count when that is smaller, and
 * the counter drops by the window size. Example: capacity 4096 with 1000 left gives a 1000-byte
 * window and 0 left; 10000 left gives 4096 and 5904.
 */
fun TaggedHolder.getReadBuffer(): ByteBuffer {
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

fun TaggedHolder.isReady(): Boolean {
   return (primary as CodecProvider).isReady()
}

fun TaggedHolder.isTrackReady(): Boolean {
   return (primary as CodecProvider).isTrackReady()
}

fun TaggedHolder.getUri(): Uri? {
   return primary as Uri
}

fun TaggedHolder.getCache(): Any? {
   return null
}

fun TaggedHolder.getDescription(): ClipDescription? {
   return secondary as ClipDescription
}

fun TaggedHolder.getPreviewUri(): Uri? {
   return tertiary as Uri
}

fun TaggedHolder.clearCache() {
}

/**
 * Clears the output list first, then keeps only the children with behavior 3 in either dimension,
 * and finally flags the container's graph for a rebuild.
 */
fun TaggedHolder.collectVisibleRows(engine: WidgetContainer) {
   val out: ArrayList<Any?> = primary as ArrayList<Any?>
   out.clear()

   for (i in engine.children.indices) {
      val row = engine.children[i] as Widget
      if (row.dimensionBehaviors[0] == 3 || row.dimensionBehaviors[1] == 3) out.add(row)
   }

   engine.graph.needsRebuild = true
}

/**
 * Copies the widget's behaviors and size into the shared Measurement, lets the callback measure,
 * then writes the width, height and baseline back to the widget. A dimension with behavior 3, a
 * positive dimensionRatio and matchDefaults 4 is passed on as behavior 1.
 */
fun TaggedHolder.applyConstraints(mode: Int, row: Widget, fixer: MeasureCallback): Boolean {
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

   if (horizontalTwoPass && row.matchDefaults[0] == 4) resolver.horizontalBehavior = 1
   if (verticalTwoPass && row.matchDefaults[1] == 4) resolver.verticalBehavior = 1

   fixer.measure(row, resolver)

   row.setWidth(resolver.measuredWidth)
   row.setHeight(resolver.measuredHeight)
   row.hasBaseline = resolver.measuredHasBaseline
   row.setBaselineDistance(resolver.measuredBaseline)
   // measureStrategy is reset so the shared Measurement does not carry this call's mode into the
   // next call. The return value is whatever the callback left in needsSolverPass, which starts
   // false.
   resolver.measureStrategy = 0

   return resolver.needsSolverPass
}

/**
 * Minimums are zeroed while the new width and height are set, then restored with negatives clamped
 * to 0. The layout pass then runs on the container held in tertiary, with childState as its pass,
 * not on row.
 */
fun TaggedHolder.applyMeasurements(row: WidgetContainer, childState: Int, dimension: Int, availability: Int) {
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

fun TaggedHolder.isDarkMode(): Boolean {
   val cfg = ((primary as Activity)).resources.configuration

   // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as not dark.
   return (cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/**
 * The main thread's value sits directly in tertiary with no locking. Other threads write under the
 * lock object in secondary: an existing entry is overwritten in place, and a new thread gets the
 * map returned by with(), stored back into the AtomicReference.
 */
fun TaggedHolder.setThreadValue(value: Any?) {
   val currentThread: Thread = Thread.currentThread()
   val currentThreadId = currentThread.id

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

/**
 * Reads without the lock: the map is fetched once from the reference and searched by thread id; a
 * thread that never stored a value gets null.
 */
fun TaggedHolder.getThreadValue(): Any? {
   val currentThread: Thread = Thread.currentThread()
   val currentThreadId = currentThread.id

   if (currentThreadId == MainThread.id) {
      return tertiary
   }
   val valueMap: ThreadValueMap = (primary as AtomicReference<ThreadValueMap>).get()
   val index: Int = valueMap.indexOf(currentThreadId)
   if (index >= 0) {
      return valueMap.values[index]
   }
   return null
}

/**
 * The sample time is the last unadjusted time plus the adjuster's offset, or the first sample time
 * when none is recorded yet; both are read under the adjuster's lock. Nothing is written while
 * either the time or the timestamp offset is unset.
 */
fun TaggedHolder.writeSample(data: ByteReader) {
   // configure must run first, since it stores the adjuster here and the track sink in tertiary.
   GlHelper.checkNotNull(secondary as TimeAdjuster?)
   val infoText: String = Utilities.infoText

   val adjuster = secondary as TimeAdjuster
   val nowUs: Long = synchronized(adjuster) {
      val lastUs = adjuster.lastUnadjustedUs
      // -9223372036854775807L marks an unset time.
      if (lastUs != -9223372036854775807L) lastUs + adjuster.offsetUs else adjuster.firstSampleTimeUs()
   }
   val offsetUs: Long = (secondary as TimeAdjuster).timestampOffsetUs()

   if (nowUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
      val format = primary as TrackFormat
      // A changed offset replaces the stored format and is sent to the sink before the sample, so
      // the sink gets the new format ahead of the data. The whole remaining payload then goes out
      // as one sample with flags value 1.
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

@Synchronized
fun TaggedHolder.renderFrame(frame: TextureInfo, rendererDurationUs: Long) {
   (secondary as FrameRelay).pushFrame(frame, rendererDurationUs)
}

/**
 * Unlike its neighbours this is not synchronized; it submits a ReleaseTask for the frame to the
 * runner rather than touching the relay.
 */
fun TaggedHolder.queueFrame(frame: TextureInfo) {
   (tertiary as TaskRunner).submit(ReleaseTask(0, this, frame), true)
}

@Synchronized
fun TaggedHolder.flush() {
   (secondary as FrameRelay).signalReady()
}

/**
 * The relay's queue is flushed first, and only then is a ProgramTask for the upstream stage
 * submitted to the runner.
 */
@Synchronized
fun TaggedHolder.releaseAndFlush() {
   (secondary as FrameRelay).flushQueue()

   (tertiary as TaskRunner).submit(ProgramTask(primary as ShaderStage, 0), true)
}

@Synchronized
fun TaggedHolder.releaseSession() {
   (secondary as FrameRelay).signalStreamEnded()
}

/**
 * Logs every attempt and returns early when no view is stored. Otherwise it posts the work to the
 * activity's UI thread, so callers on any thread are allowed.
 */
fun TaggedHolder.hideLoading() {
   Log.i("HsdpLoadingPanel", "try to hideLoading")
   if (tertiary as View? == null) return

   val act = (primary as Activity)

   act.runOnUiThread(SelectorRunnable(23, this, tertiary as View))
}

@Throws(EncoderException::class)
fun TaggedHolder.createRenderer(format: TrackFormat, hostTransactionId: LogSessionId): Encoder {
   // The encoder's configured format replaces whatever tertiary held, so it can be read back after
   // creation; createTrackRenderer does the same with secondary.
   val renderer = (primary as CodecProvider).createRenderer(format, hostTransactionId)

   tertiary = renderer.configuredFormat()

   return renderer
}

@Throws(EncoderException::class)
fun TaggedHolder.createTrackRenderer(format: TrackFormat, hostTransactionId: LogSessionId): Encoder {
   val renderer = (primary as CodecProvider).createTrackRenderer(format, hostTransactionId)

   secondary = renderer.configuredFormat()

   return renderer
}

/**
 * The shader program is built on first use and kept in tertiary; an IOException while loading the
 * shader files becomes a FrameProcessingException. Frames are drawn from the last to the first, so
 * the first frame ends up on top.
 */
fun TaggedHolder.drawFrames(convertedFrames: ArrayFrozenList, representationFrame: TextureInfo) {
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
   // The output's size is recorded as the background size, which the per-frame scaling divides by.
   matrices.backgroundSize = FrameSize(frameWidth, frameHeight)

   // Enabling the shader program.
   GlHelper.clearFocusedBuffers()
   val shader = tertiary as ShaderProgram
   GLES20.glUseProgram(shader.programId)
   GlHelper.checkGlError()

   // Configuring blending for semi-transparent output.
   GLES20.glEnable(GLES20.GL_BLEND)
   // Colour uses source alpha over one minus source alpha, while alpha uses 1 and one minus source
   // alpha, so each layer leaves alpha a + d·(1 − a).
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

      val sizeScale = matrices.sizeScale as FloatArray
      // Every matrix is reset to identity per frame, since translateM, scaleM and rotateM modify
      // the matrix they are given instead of replacing it.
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
      // sizeScale sets the overlay's size relative to the background: a 640×360 frame on a
      // 1280×720 background gives 0.5 by 0.5.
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

      // With an angle of 0 the rotation stays the identity.
      Matrix.rotateM(matrices.rotation as FloatArray, 0, 0f,  /* y= */ 0f,  /* z= */ 0f,  /* a= */
         1f)
      // aspectScale scales x by height over width (0.5625 for 640×360), and aspectInverse undoes
      // it; the two wrap the rotation in the product below.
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
      // Four vertices as a triangle strip cover the rectangle set up with createRectangleVertices.
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,  /* first= */
         0,  /* count= */
         4)
      GlHelper.checkGlError()
   }

   // Disabling blend.
   GLES20.glDisable(GLES20.GL_BLEND)
   GlHelper.checkGlError()
}

/**
 * Must precede writeSample. The id is generated and validated before trackId is read, then the
 * track opened on the sink receives the initial format from primary.
 */
fun TaggedHolder.configure(adjuster: TimeAdjuster, sink: ExtractorSink, idGenerator: TrackIds) {
   secondary = adjuster

   idGenerator.generateId()
   idGenerator.validate()

   val e = sink.track(idGenerator.trackId, 5)
   tertiary = e

   e.format(primary as TrackFormat)
}

fun TaggedHolder.toString(): String {
   when (kind) {
      // Walks the ValueHolder chain from the link after the head and prints name{v1, v2}. Array
      // values go through deepToString on a one-element wrapper with its outer brackets cut off.
      // Example: name "Pt" with 3 and intArrayOf(1, 2) gives Pt{3, [1, 2]}.
      29 -> {
         val builder = StringBuilder(32)
         builder.append(primary as String)
         builder.append('{')
         var holder = (secondary as ValueHolder).next as ValueHolder?
         var separator = ""
         while (holder != null) {
            val value = holder.value
            builder.append(separator)
            if (value != null && value.javaClass.isArray) {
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
      else -> return toString()
   }
}

fun taggedHolder(activity: Activity): TaggedHolder = TaggedHolder(null, 27).apply {
   this.tertiary = null
   this.primary = activity
   // "window" is the system window service name, so secondary holds the activity's WindowManager.
   this.secondary = activity.getSystemService("window") as WindowManager
}

fun taggedHolder(provider: Provider, loader: Loader): TaggedHolder = TaggedHolder(null, 22).apply {
   this.primary = provider
   this.secondary = loader
   // tertiary starts as an empty ConcurrentHashMap, which allows it to be read and written from
   // several threads.
   this.tertiary = ConcurrentHashMap<Any, Any>()
}

fun taggedHolder(owner: A_2): TaggedHolder = TaggedHolder(null, 23).apply {
   this.primary = LifecycleRegistry(owner)
   // Handler() binds to the calling thread's looper and fails on a thread without one;
   // postDispatch posts to that looper.
   this.secondary = Handler()
}

fun taggedHolder(database: WorkDatabase_Impl): TaggedHolder = TaggedHolder(null, 0).apply {
   this.primary = database
   // secondary is the adapter insertTags inserts through; tagsForWorkSpecId uses only the database
   // in primary.
   this.secondary = InsertionAdapter(database, 6)
   this.tertiary = SharedSqlStatement(database, 20)
}

fun taggedHolder(tag: Int): TaggedHolder = TaggedHolder(null, tag).apply {
   // Tag 5 leaves every slot empty. Tag 24 prepares the codec set and shared listener for the
   // loudness extensions. Any other tag becomes a per-thread value holder, with an empty map and a
   // fresh lock object for setThreadValue.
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

fun taggedHolder(spec: AudioSpec): TaggedHolder = TaggedHolder(null, 17).apply {
   this.primary = spec
   // blockSize × 1024 bytes in native order, so blockSize 4 gives 4096 bytes.
   val buffer = ByteBuffer.allocateDirect(spec.blockSize * 1024).order(ByteOrder.nativeOrder())
   this.secondary = buffer
   // Flipping the new buffer sets its limit to 0, so it starts with nothing remaining and the
   // first getReadBuffer call refills it.
   buffer.flip()
   this.tertiary = AtomicLong()
}

fun taggedHolder(list: ArrayList<*>): TaggedHolder = TaggedHolder(null, 9).apply {
   // A copy is taken, so later changes to the caller's list do not reach primary.
   this.primary = Collections.unmodifiableList(ArrayList(list))
   // secondary keeps caption i's start and end at 2i and 2i+1 in list order for getCues, and
   // tertiary becomes a sorted copy for findIndex and getSampleTime. Example: [0,5) and [2,3) give
   // [0,5,2,3] and [0,2,3,5].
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

fun taggedHolder(argumentRange: IntRange, methods: Array<Method>, method: Method): TaggedHolder = TaggedHolder(null, 8).apply {
   this.primary = argumentRange
   this.secondary = methods
   this.tertiary = method
}

fun taggedHolder(name: String, tag: Int): TaggedHolder = TaggedHolder(null, tag).apply {
   when (tag) {
      29 -> {
         // The head link is both first (secondary) and last (tertiary) at the start, and toString
         // skips it when printing.
         val holder = ValueHolder()
         secondary = holder
         tertiary = holder
         primary = name
      }
      else -> {
         // name is taken as the sample MIME type inside an MPEG-TS container; configure later
         // sends this format to the sink.
         val builder = TrackFormatBuilder()
         builder.containerMimeType = MimeTypeUtil.normalize("video/mp2t")
         builder.sampleMimeType = MimeTypeUtil.normalize(name)
         primary = TrackFormat(builder)
      }
   }
}

fun taggedHolder(context: GlContext, upstream: ShaderStage, downstream: ShaderStage, runner: TaskRunner): TaggedHolder = TaggedHolder(null, 13).apply {
   // A stage wired to itself is rejected before any slot is set; the relay gets the same runner
   // that is kept in tertiary.
   GlHelper.checkArgumentMessage(upstream !== downstream, "Creating a self loop in the chain: $upstream")
   this.primary = upstream
   this.secondary = FrameRelay(context, downstream, runner)
   this.tertiary = runner
}

fun taggedHolder(classifierDescriptor: Classifier, arguments: List<*>, outer: TaggedHolder?): TaggedHolder = TaggedHolder(null, 11).apply {
   this.primary = classifierDescriptor
   this.secondary = arguments
   this.tertiary = outer
}

fun taggedHolder(container: WidgetContainer): TaggedHolder = TaggedHolder(null, 6).apply {
   // primary is the list collectVisibleRows refills, and secondary is the one Measurement reused
   // by every applyConstraints call.
   this.primary = ArrayList<Any?>()
   this.secondary = Measurement()
   this.tertiary = container
}

fun taggedHolder(controller: Controller, page: Page, fragment: androidx.fragment.app.a0_2): TaggedHolder = TaggedHolder(null, 25).apply {
   this.tertiary = controller
   this.primary = page
   this.secondary = fragment
}

/**
 * The array gets two extra slots: the given processors in order, then a new ExtraProcessor, then a
 * FinalProcessor last, so 3 processors give 5. The two added ones are also kept in secondary and
 * tertiary.
 */
fun taggedHolder(processors: Array<SampleProcessor>): TaggedHolder = TaggedHolder(null, 19).apply {
   val extra = ExtraProcessor()
   val last = FinalProcessor(false)
   val all = arrayOfNulls<SampleProcessor>(processors.size + 2)
   this.primary = all
   System.arraycopy(processors, 0, all, 0, processors.size)
   this.secondary = extra
   this.tertiary = last
   all[processors.size] = extra
   all[processors.size + 1] = last
}

fun taggedHolder(matcher: Matcher, input: CharSequence): TaggedHolder = TaggedHolder(null, 12).apply {
   this.primary = matcher
   this.secondary = GroupCollection(this, 1)
}

fun taggedHolder(context: Context): TaggedHolder = TaggedHolder(null, 14).apply {
   this.primary = context
   // drawFrames reuses these matrices for every frame and loads its shader files through the
   // context in primary.
   this.secondary = OverlayMatrices(2)
}

fun taggedHolder(track: AudioTrack, target: RouteTarget): TaggedHolder = TaggedHolder(null, 20).apply {
   this.primary = track
   this.secondary = target
   this.tertiary = RoutingListener(this)
   // Looper.myLooper()!! throws on a thread without a looper; routing changes are delivered on the
   // calling thread.
   val handler = Handler(Looper.myLooper()!!)
   track.addOnRoutingChangedListener(tertiary as RoutingListener, handler)
}

fun taggedHolder(output: AudioOutput): TaggedHolder = TaggedHolder(null, 21).apply {
   this.tertiary = output
   // Also needs a looper on the calling thread; the DeviceCallback is built after primary is set,
   // so the handler already exists when it is made.
   this.primary = Handler(Looper.myLooper()!!)
   this.secondary = DeviceCallback(this)
}
