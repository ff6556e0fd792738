/*
 * Treats the two untyped slots differently depending on the method called. readSnapshot expects an
 * AtomicFile and a Json instance, as set up by the Context constructor. refreshContainer expects a
 * container FrameLayout and an optional content FrameLayout. loadCurrentSnapshot accepts a stored
 * snapshot only if it still matches the session, format version, time zone and local date, and
 * otherwise returns an empty one.
 */
package app.util2

import app.diary.media.UserSessionManager
import android.content.Context
import android.util.AtomicFile
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import emmo.diary.app.view.dialog.DialogListener
import app.sync2.SwitchFunction
import kotlinx.serialization.json.Json
import app.AppBootstrap
import app.widget.data.WidgetSnapshot
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda

open class WidgetSnapshotStore : DialogListener {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    // Callers that build it with (delegate, lock) read the two slots under these names.
    val delegate: Any? get() = first
    val lock: Any? get() = second

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(context: Context) {
        first = AtomicFile(File(context.filesDir, "emmo-widget-snapshot.json"))
        second = Json { SwitchFunction(24)(this) }
    }

    constructor(compute: Function1<*, *>) {
        first = compute as Lambda<*>
        second = ConcurrentHashMap<String, Int>()
    }

    constructor()

    fun readSnapshot(): WidgetSnapshot? {
        // Any failure becomes null: a missing file, slots holding other types, or JSON that does
        // not decode.
        val result = runCatching {
            val stream: FileInputStream = (first as AtomicFile).openRead()
            // use closes the reader, and with it the stream that openRead returned.
            BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
                val json = second as Json
                json.decodeFromString(WidgetSnapshot.serializer(), reader.readText())
            }
        }
        return result.getOrNull()
    }

    fun refreshContainer() {
        val container = first as FrameLayout? ?: return
        val content: View? = second as FrameLayout?
        var group: ViewGroup? = null
        // If the content is already a child of the container, the views are left as they are and
        // only visibility is updated below.
        if (content?.parent !== container) {
            container.removeAllViews()
            if (content != null) {
                val parent = content.parent
                if (parent is ViewGroup) {
                    group = parent
                }
                group?.removeView(content)
                // The content fills the container's width, and its height wraps.
                container.addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        // The container takes no space when there is no content.
        container.visibility = if (content != null) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun loadCurrentSnapshot(store: WidgetSnapshotStore): WidgetSnapshot {
            val now = System.currentTimeMillis()
            var snapshot = store.readSnapshot()
            // A missing or unreadable file gives a default snapshot rather than null.
            if (snapshot == null) {
                return WidgetSnapshot()
            }
            val userId = AppBootstrap.getCurrentUid()
            val zone = TimeZone.getDefault()
            // Locale.US keeps the digits ASCII, so the key compares exactly with the stored
            // dateKey in the same pattern.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.timeZone = zone
            // The date is taken in the default zone, so a snapshot written before local midnight
            // stops matching after it.
            val today = format.format(Date(now))
            val zoneId = zone.id
            // Any single mismatch discards the snapshot, including a logged-out user, a blank uid,
            // a version other than 3, or a different owner.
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
