package app.util2

import app.diary.media.UserSessionManager
import android.content.Context
import android.net.Uri
import android.util.AtomicFile
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.datastore.preferences.protobuf.j0_2
import collection.FolderIndex
import core.DefaultEglObjectFactory
import emmo.diary.app.view.dialog.DialogListener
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
import protolite.ExtendableProto
import providers.InstanceProvider
import sequence.ItemSequence
import services.ContextService
import services.ServiceConfig
import session.AppSession
import state.ValueHolder
import storage.LockedStorage
import app.widget.data.WidgetSnapshot
import work.TokenRegistry
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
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
open class WidgetSnapshotStore : IteratorSource, FolderCollector, DialogListener, InstanceFactory, ValueMapper {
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

    override fun iterator(): Iterator<Any?> {
        return (first as ItemSequence).iterator()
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

    companion object {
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
            if (!UserSessionManager.isLoggedIn() || userId.isBlank() || snapshot.version != 3 || snapshot.ownerUserId != userId
                || snapshot.timeZoneId != zoneId || snapshot.today.dateKey != today) {
                snapshot = null
            }
            if (snapshot == null) {
                return WidgetSnapshot()
            }
            return snapshot
        }
    }
}
