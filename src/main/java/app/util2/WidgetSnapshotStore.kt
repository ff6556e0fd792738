package app.util2

import app.diary.media.UserSessionManager
import android.content.Context
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.text.Spannable
import android.text.SpannableString
import android.util.AtomicFile
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.datastore.preferences.protobuf.j0_2
import bitstream.BitReader
import codec.CodecAdapterCreator
import codec.CodecBufferQueue
import codec.CodecDetails
import codec.HandlerThreadSupplier
import collection.FolderIndex
import config.CodecSetup
import core.DefaultEglObjectFactory
import core.LoudnessControl
import core.WorkGenerationId
import decoder.DecoderStats
import dispatch.EventRunnable
import emmo.diary.app.view.dialog.DialogListener
import extraction.ExtractorSink
import flags.StateHolder
import app.sync2.SwitchFunction
import holders.ContextHolder
import inject.InstanceFactory
import iteration.IteratorSource
import jsonconfig.JsonFactory
import kotlinx.serialization.json.Json
import lambdas.IndexedLambda
import listing.FolderCollector
import mapping.ValueMapper
import media.EglObjectFactory
import media.TextureInfo
import media.VideoDimensions
import mediautil.AsyncCodecAdapter
import mediautil.ByteScanner
import mediautil.EglHelper
import mediautil.PtsAdjuster
import nameproto.QualifiedNameProto
import nameproto.QualifiedNameTableProto
import nameproto.StringTableProto
import naming.ClassNameResolver
import programs.ProgramMapReader
import protoio.TagWriter
import protolite.ExtendableProto
import protolite.ExtensionFields
import protolite.ExtensionKey
import protolite.ProtoFieldType
import protolite.ProtoMessage
import providers.InstanceProvider
import sequence.ItemSequence
import services.ContextService
import services.ServiceConfig
import session.AppSession
import state.ValueHolder
import storage.LockedStorage
import transport.SectionAssembler
import transport.SectionConsumer
import transport.TrackIds
import transport.TransportStreamExtractor
import app.widget.data.WidgetSnapshot
import work.TokenRegistry
import work.WorkToken
import wrappers.WrappedList
import emoji.EmojiCallback
import emoji.EmojiGlyph
import emoji.GlyphSpan
import emoji.GlyphSpannable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * Both slots are untyped, and what they hold depends on which constructor built the instance. Each
 * method casts them to the types its own constructor stores, so calling a method on an instance
 * built another way throws ClassCastException.
 */
open class WidgetSnapshotStore : IteratorSource, FolderCollector, SectionConsumer, EglObjectFactory, DialogListener, CodecAdapterCreator, ClassNameResolver, InstanceFactory, ValueMapper, EmojiCallback {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(index: FolderIndex, folders: ArrayList<*>) {
        this.first = folders
        this.second = index
    }

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(context: Context) {
        first = AtomicFile(File(context.filesDir, "emmo-widget-snapshot.json"))
        second = JsonFactory.create(SwitchFunction(24))
    }

    constructor(compute: Function1<*, *>) {
        first = compute as Lambda<*>
        second = ConcurrentHashMap<String, Int>()
    }

    constructor(kind: Int) {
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

    constructor(registry: TokenRegistry) {
        this.first = registry
        second = Any()
    }

    constructor(states: Map<*, *>) {
        this.first = states
        second = LockedStorage("Java nullability annotation states").memoize(IndexedLambda(this, 20))
    }

    constructor(message: ExtendableProto) {
        val fields = message.fields
        val iterator = (fields.map.entries as j0_2).iterator()
        this.first = iterator
        // Primes second with the first entry. An empty extension map leaves it null, so
        // writeExtensionsUntil writes nothing.
        if (iterator.hasNext()) {
            this.second = iterator.next() as Map.Entry<*, *>
        }
    }

    constructor()

    override fun createSurface(display: EGLDisplay, surface: Any, mode: Int, option: Boolean): EGLSurface {
        return (first as DefaultEglObjectFactory).createSurface(display, surface, mode, option)
    }

    override fun initialize(adjuster: PtsAdjuster, output: ExtractorSink, trackIds: TrackIds) {}

    /**
     * Package segments join with "/" and nested classes with "."; e.g. package kotlin with classes
     * Map then Entry gives "kotlin/Map.Entry".
     */
    override fun qualifiedClassName(index: Int): String {
        val segments = resolveSegments(index)
        val packageSegments = segments.first
        val className = segments.second.joinToString(".")
        if (packageSegments.isEmpty()) {
            return className
        }
        return packageSegments.joinToString("/") + "/" + className
    }

    // Reads a program association section and registers a reader for every new program map PID.
    override fun consume(bytes: ByteScanner) {
        // Only a section with table id 0 and the section syntax indicator bit set is parsed as a
        // program association table; anything else is ignored.
        if (bytes.readUnsignedByte() != 0 || (bytes.readUnsignedByte() and 0x80) == 0) {
            return
        }
        // Skips the rest of the header: low length byte, transport stream id, version byte,
        // section number and last section number.
        bytes.skipBytes(6)
        // Each program entry is 4 bytes: a 16-bit program number, 3 reserved bits and a 13-bit
        // PID.
        val programCount = bytes.bytesLeft() / 4
        var i = 0
        var extractor: TransportStreamExtractor
        while (true) {
            extractor = second as TransportStreamExtractor
            if (i >= programCount) {
                break
            }
            val bits = first as BitReader
            bytes.readBytes(0, 4, bits.data)
            bits.setPosition(0)
            val programNumber = bits.readBits(16)
            bits.skipBits(3)
            // Program number 0 carries the network PID, which gets no reader.
            if (programNumber == 0) {
                bits.skipBits(13)
            } else {
                val pid = bits.readBits(13)
                // A PID that is already registered keeps its existing reader, so repeated entries
                // don't inflate pendingPrograms.
                if (extractor.readers.get(pid) == null) {
                    extractor.readers.put(pid, SectionAssembler(ProgramMapReader(extractor, pid)))
                    extractor.pendingPrograms++
                }
            }
            i++
        }
        // The association table is read once; dropping the PID 0 reader makes later copies of it
        // be ignored.
        extractor.readers.remove(0)
    }

    override fun isLocalName(index: Int): Boolean {
        return resolveSegments(index).third
    }

    override fun handleEmoji(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        if ((glyph.flags and 4) > 0) {
            return true
        }
        // The spannable is created only on the first handled emoji, so getResult returns null when
        // there were none.
        if ((first as GlyphSpannable?) == null) {
            first = GlyphSpannable(if (text is Spannable) text else SpannableString(text))
        }
        val span = GlyphSpan(glyph)
        (first as GlyphSpannable).setSpan(span, start, end, 33)
        return true
    }

    override fun map(value: Any?): Any? {
        val millis = (value as Number).toLong()
        val calendar = second as Calendar
        calendar.timeInMillis = millis
        // Field 1 is Calendar.YEAR, read in the calendar's own time zone; e.g. 0 millis gives 1970
        // in UTC.
        return calendar.get(1)
    }

    fun addFolder(uri: Uri, name: String) {
        val folders = second as LinkedHashMap<String, MediaFolder>
        // Folders are deduplicated by name. The first uri seen for a name is kept, and the list
        // keeps insertion order.
        if (folders[name] == null) {
            val folder = MediaFolder()
            folder.name = name
            folder.uri = uri
            folder.items = ArrayList()
            folders[name] = folder
            (first as ArrayList<MediaFolder>).add(folder)
        }
    }

    override fun get(): Any {
        val context = (first as ContextHolder).context as Context
        val settings = (second as InstanceProvider).get()
        return ContextService(context, settings as ServiceConfig)
    }

    override fun getResult(): Any? {
        return first as GlyphSpannable?
    }

    override fun getString(index: Int): String {
        return (first as StringTableProto).strings.get(index) as String
    }

    fun hasToken(id: WorkGenerationId): Boolean {
        // Every registry access holds the lock stored in second, which the TokenRegistry
        // constructor sets to a fresh Any.
        return synchronized(second!!) {
            (first as TokenRegistry).tokens.containsKey(id)
        }
    }

    override fun createTexture(texture: Int, width: Int, height: Int): TextureInfo {
        return (first as DefaultEglObjectFactory).createTexture(texture, width, height)
    }

    override fun createAdapter(setup: CodecSetup): AsyncCodecAdapter {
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
            // Once the adapter exists it is released instead of the codec; before that, the bare
            // codec is released. The exception is rethrown either way.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    fun postDecoderStats(stats: DecoderStats) {
        // Synchronizing on the stats makes their latest values visible before posting.
        synchronized(stats) {}
        // With no handler, the event is dropped.
        val handler = first as Handler?
        handler?.post(EventRunnable(10, this, stats))
    }

    override fun createPlaceholderSurface(context: EGLContext, display: EGLDisplay): EGLSurface {
        return EglHelper.createPlaceholderSurface(context, display)
    }

    fun typeIdOf(kClass: KClass<*>): Int {
        val ids = first as ConcurrentHashMap<String, Int>
        val key = kClass.qualifiedName!!
        val compute = IndexedLambda(this, 10)
        // Keys that already have an id are returned without taking the lock.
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

    fun readSnapshot(): WidgetSnapshot? {
        // Any failure, including a missing file or malformed JSON, yields null. use closes the
        // reader and the underlying stream.
        val result = runCatching {
            val stream: FileInputStream = (first as AtomicFile).openRead()
            BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
                val json = second as Json
                json.decodeFromString(WidgetSnapshot.serializer(), reader.readText())
            }
        }
        return result.getOrNull()
    }

    fun tokenFor(id: WorkGenerationId): WorkToken {
        return synchronized(second!!) {
            (first as TokenRegistry).tokenFor(id)
        }
    }

    override fun iterator(): Iterator<Any?> {
        return (first as ItemSequence).iterator()
    }

    fun removeTokens(workSpecId: String): List<*> {
        return synchronized(second!!) {
            (first as TokenRegistry).removeAll(workSpecId)
        }
    }

    fun refreshContainer() {
        val container = first as FrameLayout? ?: return
        val content: View? = second as FrameLayout?
        var group: ViewGroup? = null
        // A view can have only one parent and addView throws otherwise, so content is detached
        // from any other parent before it is added. If it is already in the container, nothing is
        // rebuilt.
        if (content?.parent !== container) {
            container.removeAllViews()
            if (content != null) {
                val parent = content.parent
                if (parent is ViewGroup) {
                    group = parent
                }
                group?.removeView(content)
                // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
                container.addView(content, FrameLayout.LayoutParams(-1, -2))
            }
        }
        // 0 is VISIBLE and 8 is GONE, so the container takes no space when there is no content.
        container.visibility = if (content != null) 0 else 8
    }

    /**
     * Both instances must hold a ValueHolder and a StateHolder, as the kind 8 constructor sets up.
     * Fields are copied one by one, so each instance keeps its own holder objects.
     */
    fun copyFrom(other: WidgetSnapshotStore) {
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

    fun removeToken(id: WorkGenerationId): WorkToken? {
        return synchronized(second!!) {
            (first as TokenRegistry).remove(id)
        }
    }

    override fun release(display: EGLDisplay) {
        val context = this.second as EGLContext?
        if (context != null) {
            EglHelper.destroyContext(context, display)
        }
    }

    /**
     * Follows parent links until -1, prepending each name so the outermost segment comes first.
     * Kinds 0 and 2 are class segments and kind 1 is a package segment; kind 2 also marks the name
     * as local.
     */
    fun resolveSegments(index: Int): Triple<List<String>, List<String>, Boolean> {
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

    fun postVideoDimensions(dimensions: VideoDimensions) {
        val handler = first as Handler?
        handler?.post(EventRunnable(9, this, dimensions))
    }

    override fun createContext(display: EGLDisplay, version: Int, attributes: IntArray): EGLContext {
        // The context is created only on the first call and reused afterwards.
        if ((second as EGLContext?) == null) {
            second = (first as DefaultEglObjectFactory).createContext(display, version, attributes)
        }
        return second as EGLContext
    }

    /**
     * Writes entries whose field number is below end and stops at the first one that isn't. That
     * entry stays in second, so the next call resumes from it. A null second means the iterator is
     * exhausted.
     */
    fun writeExtensionsUntil(end: Int, output: TagWriter) {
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
                        // Groups are framed by a start-group tag (wire type 3) and an end-group
                        // tag (wire type 4) with the same field number, not by a length prefix.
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

    companion object {
        @JvmStatic
        fun wrap(list: List<*>): WrappedList {
            // All empty lists share WrappedList.EMPTY.
            if (list.isEmpty()) {
                return WrappedList.EMPTY
            }
            return WrappedList(list)
        }

        @JvmStatic
        fun loadCurrentSnapshot(store: WidgetSnapshotStore): WidgetSnapshot {
            val now = System.currentTimeMillis()
            var snapshot = store.readSnapshot()
            if (snapshot == null) {
                return WidgetSnapshot()
            }
            val userId = AppSession.currentUserId()
            val zone = TimeZone.getDefault()
            // Locale.US keeps the formatted date independent of the device locale.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.timeZone = zone
            val today = format.format(Date(now))
            val zoneId = zone.id
            // A snapshot is used only for the signed-in user it belongs to, with format version 3,
            // written in the current default time zone on today's date. A snapshot saved
            // yesterday, for example, is replaced by an empty one.
            if (!UserSessionManager.isSignedIn() || userId.isBlank() || snapshot.version != 3 || snapshot.userId != userId
                || snapshot.timeZoneId != zoneId || snapshot.day.date != today) {
                snapshot = null
            }
            if (snapshot == null) {
                return WidgetSnapshot()
            }
            return snapshot
        }
    }
}
