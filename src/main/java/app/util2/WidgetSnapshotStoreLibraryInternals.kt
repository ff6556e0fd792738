/*
 * Extension functions that treat the two untyped slots of WidgetSnapshotStore, first and second,
 * as storage whose meaning depends on which top-level WidgetSnapshotStore function built the
 * store. The kinds are EGL objects, codec adapters, work tokens guarded by a lock object, string
 * and qualified-name tables, emoji spans, protobuf extension writing, folder indexing, type ids
 * and a year mapper. Each member casts the slots to the types it expects, so calling it on a store
 * built for another kind throws ClassCastException. Several members also write the slots:
 * handleEmoji and createContext fill them lazily, and writeExtensionsUntil advances the entry held
 * in second. State therefore carries over from one call to the next.
 */
package app.util2

// Members of WidgetSnapshotStore that are decompiled library internals (media3 codec adapter, EGL object factory, decoder/video listeners and TS section reader, kotlin-metadata name resolver, emoji2 glyph callback, WorkManager start/stop tokens, protobuf extension writer, a wrapped list). Nothing of the app calls them and the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.text.Spannable
import android.text.SpannableString
import android.view.Surface
import bitstream.BitReader
import codec.CodecBufferQueue
import codec.CodecDetails
import codec.HandlerThreadSupplier
import config.CodecSetup
import core.DefaultEglObjectFactory
import core.LoudnessControl
import core.WorkGenerationId
import decoder.DecoderStats
import dispatch.EventRunnable
import extraction.ExtractorSink
import media.TextureInfo
import media.VideoDimensions
import mediautil.AsyncCodecAdapter
import mediautil.ByteScanner
import mediautil.EglHelper
import mediautil.PtsAdjuster
import nameproto.QualifiedNameProto
import nameproto.QualifiedNameTableProto
import nameproto.StringTableProto
import programs.ProgramMapReader
import protoio.TagWriter
import protolite.ExtensionFields
import protolite.ExtensionKey
import protolite.ProtoFieldType
import protolite.ProtoMessage
import transport.SectionAssembler
import transport.TrackIds
import transport.TransportStreamExtractor
import work.TokenRegistry
import work.WorkToken
import wrappers.WrappedList
import emoji.EmojiGlyph
import emoji.GlyphSpan
import emoji.GlyphSpannable
import java.util.LinkedList
import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.protobuf.j0_2
import collection.FolderIndex
import flags.StateHolder
import holders.ContextHolder
import lambdas.IndexedLambda
import protolite.ExtendableProto
import providers.InstanceProvider
import sequence.ItemSequence
import services.ContextService
import services.ServiceConfig
import state.ValueHolder
import storage.LockedStorage
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * Delegates to the factory held in first; of the shown builders, only the kind 14 store puts a
 * DefaultEglObjectFactory there.
 */
fun WidgetSnapshotStore.createSurface(display: EGLDisplay, surface: Any, mode: Int, option: Boolean): EGLSurface {
    return (first as DefaultEglObjectFactory).createSurface(display, surface, mode, option)
}

fun WidgetSnapshotStore.initialize(adjuster: PtsAdjuster, output: ExtractorSink, trackIds: TrackIds) {}

/**
 * Class segments are joined with dots and package segments with slashes, with one slash between
 * them. Example: package [kotlin, collections] and class [Map, Entry] give
 * "kotlin/collections/Map.Entry". With no package segments the result is just "Map.Entry".
 */
fun WidgetSnapshotStore.qualifiedClassName(index: Int): String {
    val segments = resolveSegments(index)
    val packageSegments = segments.first
    val className = segments.second.joinToString(".")
    if (packageSegments.isEmpty()) {
        return className
    }
    return packageSegments.joinToString("/") + "/" + className
}

// Reads a program association section and registers a reader for every new program map PID.
fun WidgetSnapshotStore.consume(bytes: ByteScanner) {
    // The section is read only when its first byte is 0 (the table id) and the top bit of the next
    // byte (the section syntax indicator) is set; anything else is ignored without a change.
    if (bytes.readUnsignedByte() != 0 || (bytes.readUnsignedByte() and 0x80) == 0) {
        return
    }
    // Skips the rest of the section header so the reader stands at the first program entry.
    bytes.skipBytes(6)
    // Each program entry is 4 bytes; integer division drops a remainder shorter than that.
    // Example: 13 bytes left gives 3 entries.
    val programCount = bytes.bytesLeft() / 4
    var i = 0
    var extractor: TransportStreamExtractor
    while (true) {
        extractor = second as TransportStreamExtractor
        if (i >= programCount) {
            break
        }
        val bits = first as BitReader
        // The 4 entry bytes are copied into the bit reader's buffer and its position is reset, so
        // the reads below start at the entry's first bit.
        bytes.readBytes(0, 4, bits.data)
        bits.setPosition(0)
        // An entry is a 16-bit program number, 3 skipped bits, then a 13-bit PID.
        val programNumber = bits.readBits(16)
        bits.skipBits(3)
        // Program number 0 is read past without registering a reader.
        if (programNumber == 0) {
            bits.skipBits(13)
        } else {
            val pid = bits.readBits(13)
            // A reader is added only for a PID that has none yet, so a repeated table neither
            // replaces readers nor counts pendingPrograms twice.
            if (extractor.readers.get(pid) == null) {
                extractor.readers.put(pid, SectionAssembler(ProgramMapReader(extractor, pid)))
                extractor.pendingPrograms++
            }
        }
        i++
    }
    // Drops the reader registered under PID 0, the PID this table is read from.
    extractor.readers.remove(0)
}

/**
 * True when any name on the chain from index to the root has kind ordinal 2.
 */
fun WidgetSnapshotStore.isLocalName(index: Int): Boolean {
    return resolveSegments(index).third
}

/**
 * A glyph with flag 4 set gets no span but still returns true. Otherwise the span holder is
 * created on first use. It wraps the text itself when it is already Spannable, else a
 * SpannableString copy. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
 */
fun WidgetSnapshotStore.handleEmoji(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
    if ((glyph.flags and 4) > 0) {
        return true
    }
    if ((first as GlyphSpannable?) == null) {
        first = GlyphSpannable(if (text is Spannable) text else SpannableString(text))
    }
    val span = GlyphSpan(glyph)
    (first as GlyphSpannable).setSpan(span, start, end, 33)
    return true
}

/**
 * Stays null until handleEmoji has added a span.
 */
fun WidgetSnapshotStore.getResult(): Any? {
    return first as GlyphSpannable?
}

fun WidgetSnapshotStore.getString(index: Int): String {
    return (first as StringTableProto).strings.get(index) as String
}

/**
 * All four token members lock on the object in second, which the TokenRegistry builder sets to a
 * fresh Any(). Calls on the same store therefore exclude one another.
 */
fun WidgetSnapshotStore.hasToken(id: WorkGenerationId): Boolean {
    return synchronized(second!!) {
        (first as TokenRegistry).tokens.containsKey(id)
    }
}

fun WidgetSnapshotStore.createTexture(texture: Int, width: Int, height: Int): TextureInfo {
    return (first as DefaultEglObjectFactory).createTexture(texture, width, height)
}

/**
 * The codec is created by name. The buffer queue runs on the thread supplied by second and the
 * adapter on the one from first. On any exception, the adapter is released if it was constructed,
 * else only the codec, and the exception is rethrown.
 */
fun WidgetSnapshotStore.createAdapter(setup: CodecSetup): AsyncCodecAdapter {
    val name = (setup.codecDetails as CodecDetails).name
    var adapter: AsyncCodecAdapter? = null
    var codec: MediaCodec? = null
    try {
        Trace.beginSection("createCodec:$name")
        codec = MediaCodec.createByCodecName(name)
        val queue = CodecBufferQueue(codec, (second as HandlerThreadSupplier).get() as HandlerThread)
        adapter = AsyncCodecAdapter(codec, (first as HandlerThreadSupplier).get() as HandlerThread, queue, setup.loudness as LoudnessControl?)
        Trace.endSection()
        val surface = setup.surface as Surface?
        // Flag 8 configures the codec without an output surface (API 35+).
        val flags = if (surface == null && (setup.codecDetails as CodecDetails).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) 8 else 0
        AsyncCodecAdapter.configure(adapter, setup.format as MediaFormat?, surface, setup.crypto as MediaCrypto?, flags)
        return adapter
    } catch (e: Exception) {
        if (adapter == null) {
            codec?.release()
        } else {
            adapter.release()
        }
        throw e
    }
}

/**
 * Posts event 10 to the handler held in first; with no handler nothing is posted.
 */
fun WidgetSnapshotStore.postDecoderStats(stats: DecoderStats) {
    // Synchronizing on the stats makes their latest values visible before posting.
    synchronized(stats) {}
    val handler = first as Handler?
    handler?.post(EventRunnable(10, this, stats))
}

fun WidgetSnapshotStore.createPlaceholderSurface(context: EGLContext, display: EGLDisplay): EGLSurface {
    return EglHelper.createPlaceholderSurface(context, display)
}

/**
 * Returns the registry's token for id while holding the lock in second.
 */
fun WidgetSnapshotStore.tokenFor(id: WorkGenerationId): WorkToken {
    return synchronized(second!!) {
        (first as TokenRegistry).tokenFor(id)
    }
}

/**
 * Removes every token for workSpecId under the same lock and returns the removed ones.
 */
fun WidgetSnapshotStore.removeTokens(workSpecId: String): List<*> {
    return synchronized(second!!) {
        (first as TokenRegistry).removeAll(workSpecId)
    }
}

fun WidgetSnapshotStore.removeToken(id: WorkGenerationId): WorkToken? {
    return synchronized(second!!) {
        (first as TokenRegistry).remove(id)
    }
}

/**
 * Destroys the context cached by createContext, if one exists; second still holds it afterwards.
 */
fun WidgetSnapshotStore.release(display: EGLDisplay) {
    val context = this.second as EGLContext?
    if (context != null) {
        EglHelper.destroyContext(context, display)
    }
}

/**
 * Follows parent links from index until -1. Each short name is prepended, so the outermost name
 * ends up first. Kind ordinal 0 adds a class segment, 1 a package segment, and 2 a class segment
 * that also marks the result local. Example: Entry → Map → collections → kotlin gives packages
 * [kotlin, collections] and classes [Map, Entry].
 */
fun WidgetSnapshotStore.resolveSegments(index: Int): Triple<List<String>, List<String>, Boolean> {
    var current = index
    val packageSegments = LinkedList<String>()
    val classSegments = LinkedList<String>()
    var local = false
    while (current != -1) {
        val name = (second as QualifiedNameTableProto).names.get(current) as QualifiedNameProto
        val shortName = (first as StringTableProto).strings.get(name.shortNameIndex) as String
        when (name.kind!!.ordinal) {
            0 -> classSegments.addFirst(shortName)
            1 -> packageSegments.addFirst(shortName)
            2 -> {
                classSegments.addFirst(shortName)
                local = true
            }
        }
        current = name.parentIndex
    }
    return Triple(packageSegments, classSegments, local)
}

/**
 * Posts event 9 to the handler in first, if there is one.
 */
fun WidgetSnapshotStore.postVideoDimensions(dimensions: VideoDimensions) {
    val handler = first as Handler?
    handler?.post(EventRunnable(9, this, dimensions))
}

/**
 * The context is created once and cached in second; later calls return it and ignore their
 * arguments.
 */
fun WidgetSnapshotStore.createContext(display: EGLDisplay, version: Int, attributes: IntArray): EGLContext {
    if ((second as EGLContext?) == null) {
        second = (first as DefaultEglObjectFactory).createContext(display, version, attributes)
    }
    return second as EGLContext
}

/**
 * Writes extension fields in order, starting at the entry held in second. It stops at the first
 * field whose number is at least end, and advances through the iterator in first. When the
 * iterator runs out, second becomes null and every later call returns at once. Groups are framed
 * by wire types 3 (start group) and 4 (end group); other fields use their type's wire type. A
 * repeated field writes one tag per element. Example: entries 1, 5 and 9 with end 6 write 1 and 5
 * and leave 9 in second.
 */
fun WidgetSnapshotStore.writeExtensionsUntil(end: Int, output: TagWriter) {
    while (true) {
        val entry = this.second as Map.Entry<*, *>?
        if (entry == null || (entry.key as ExtensionKey).number >= end) {
            return
        }
        val key = (this.second as Map.Entry<*, *>).key as ExtensionKey
        val value = (this.second as Map.Entry<*, *>).value
        val type = key.type
        val repeated = key.repeated
        val number = key.number
        if (repeated) {
            for (element in value as List<*>) {
                if (type == ProtoFieldType.GROUP) {
                    val message = element as ProtoMessage
                    output.writeTag(number, 3)
                    message.writeTo(output)
                    output.writeTag(number, 4)
                    continue
                }
                output.writeTag(number, type.wireType)
                ExtensionFields.writeElement(output, type, element)
            }
        } else if (type == ProtoFieldType.GROUP) {
            val message = value as ProtoMessage
            output.writeTag(number, 3)
            message.writeTo(output)
            output.writeTag(number, 4)
        } else {
            output.writeTag(number, type.wireType)
            ExtensionFields.writeElement(output, type, value)
        }
        val iterator = this.first as Iterator<*>
        if (iterator.hasNext()) {
            this.second = iterator.next() as Map.Entry<*, *>
        } else {
            this.second = null
        }
    }
}

/**
 * An empty list maps to the shared EMPTY instance rather than a new wrapper.
 */
fun WidgetSnapshotStore.Companion.wrap(list: List<*>): WrappedList {
    if (list.isEmpty()) {
        return WrappedList.EMPTY
    }
    return WrappedList(list)
}

// Constructors and members of WidgetSnapshotStore for the library kinds above (folder index, type-id
// registry, value/state holders, EGL factory, WorkManager tokens, kotlin-reflect annotation states,
// protobuf extension iterator, Calendar year mapper, injected provider, sequence iterator).

fun WidgetSnapshotStore(index: FolderIndex, folders: ArrayList<*>): WidgetSnapshotStore = WidgetSnapshotStore().apply {
        // Keeps the folders list in first and the index in second for addFolder.
        this.first = folders
        this.second = index
}

fun WidgetSnapshotStore(kind: Int): WidgetSnapshotStore = WidgetSnapshotStore().apply {
        // Kind 8 holds the value and state holders that copyFrom reads. Kind 14 holds the EGL
        // factory. Every other kind holds the id map and counter used by typeIdOf.
        when (kind) {
            8 -> {
                first = ValueHolder()
                second = StateHolder()
            }
            14 -> first = DefaultEglObjectFactory(13)
            else -> {
                first = ConcurrentHashMap<String, Int>()
                second = AtomicInteger(0)
            }
        }
}

fun WidgetSnapshotStore(registry: TokenRegistry): WidgetSnapshotStore = WidgetSnapshotStore().apply {
        this.first = registry
        // A fresh object used only as the lock for the token members.
        second = Any()
}

fun WidgetSnapshotStore(states: Map<*, *>): WidgetSnapshotStore = WidgetSnapshotStore().apply {
        this.first = states
        second = LockedStorage("Java nullability annotation states").memoize(IndexedLambda(this, 20))
}

/**
 * The iterator goes in first and its first entry is loaded into second. With no extensions, second
 * stays null and writeExtensionsUntil writes nothing.
 */
fun WidgetSnapshotStore(message: ExtendableProto): WidgetSnapshotStore = WidgetSnapshotStore().apply {
        val fields = message.fields
        val iterator = (fields.map.entries as j0_2).iterator()
        this.first = iterator
        if (iterator.hasNext()) {
            this.second = iterator.next() as Map.Entry<*, *>
        }
}

/**
 * Treats value as epoch milliseconds and returns field 1 (Calendar.YEAR) from the calendar in
 * second. Example: 0 gives 1970 in a UTC calendar; the calendar's time zone decides the year near
 * a boundary.
 */
fun WidgetSnapshotStore.map(value: Any?): Any? {
    val millis = (value as Number).toLong()
    val calendar = second as Calendar
    calendar.timeInMillis = millis
    return calendar.get(1)
}

fun WidgetSnapshotStore.addFolder(uri: Uri, name: String) {
    val folders = second as LinkedHashMap<String, MediaFolder>
    // A folder is added once per name; a later call with the same name keeps the first folder and
    // its uri. Each new folder goes into both the name map in second and the list in first.
    if (folders[name] == null) {
        val folder = MediaFolder()
        folder.name = name
        folder.uri = uri
        folder.items = ArrayList()
        folders[name] = folder
        (first as ArrayList<MediaFolder>).add(folder)
    }
}

/**
 * Builds a new ContextService on each call from the context in first and the settings supplied by
 * second.
 */
fun WidgetSnapshotStore.get(): Any {
    val context = (first as ContextHolder).context as Context
    val settings = (second as InstanceProvider).get()
    return ContextService(context, settings as ServiceConfig)
}

/**
 * The first read takes no lock. Because of qualifiedName!!, a class with no qualified name, such
 * as a local or anonymous class, throws NullPointerException.
 */
fun WidgetSnapshotStore.typeIdOf(kClass: KClass<*>): Int {
    val ids = first as ConcurrentHashMap<String, Int>
    val key = kClass.qualifiedName!!
    val compute = IndexedLambda(this, 10)
    val existing = ids[key]
    if (existing == null) {
        // Double-checked under the map's lock so an id is only created once per key.
        return synchronized(ids) {
            var number: Number? = ids[key]
            if (number == null) {
                val created = compute.invoke(key)
                ids.putIfAbsent(key, (created as Number).toInt())
                number = created as Int
            }
            number.toInt()
        }
    }
    return existing
}

fun WidgetSnapshotStore.iterator(): Iterator<Any?> {
    return (first as ItemSequence).iterator()
}

/**
 * Copies the value holder and the four state fields one by one; both stores must have been built
 * with kind 8.
 */
fun WidgetSnapshotStore.copyFrom(other: WidgetSnapshotStore) {
    val sourceValue = other.first as ValueHolder
    val value = sourceValue.value
    val targetValue = this.first as ValueHolder
    targetValue.value = value
    targetValue.extra = sourceValue.extra
    val sourceState = other.second as StateHolder
    val kind = sourceState.kind
    val targetState = this.second as StateHolder
    targetState.kind = kind
    targetState.first = sourceState.first
    targetState.second = sourceState.second
    targetState.third = sourceState.third
}
