/*
 * Companion helpers for AppUtils2 that close resources, read an AndroidManifest XML into plain
 * holder objects, store and load cached HTTP entries, and switch the light status bar.
 * parseManifest walks the document once and hands the shared parser to parseActivity, parseService
 * and parseReceiver at their start tags. Each of these consumes events up to its own end tag and
 * calls parseIntentFilter and parseMetaData for nested elements, so the outer loop resumes just
 * after the component. readCacheEntry and writeCacheEntry share one line-based layout and must
 * change together.
 */
package app.util2

// Members of AppUtils2 that are decompiled library internals (kotlin AutoCloseable close and enum entries, an AndroidManifest XML parser, coil's disk-cache entry reader/writer, Retrofit's Unit-result check, a light-status-bar switch). Nothing of the app calls them and the library classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.view.View
import android.content.Context
import android.content.res.XmlResourceParser
import java.io.IOException
import java.util.Locale
import okio.BufferedSink
import okio.BufferedSource
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Without a primary exception, a failure in close() propagates; with one, it is attached as
 * suppressed so the first error stays the one thrown. A null closeable is ignored.
 */
fun AppUtils2.Companion.closeSafely(closeable: AutoCloseable?, primaryException: Throwable?) {
    if (closeable == null) return
    if (primaryException == null) {
        closeable.close()
    } else {
        try {
            closeable.close()
        } catch (t: Throwable) {
            primaryException.addSuppressed(t)
        }
    }
}

/**
 * Called at an activity or activity-alias start tag; it advances the shared parser until the
 * matching end tag, so the caller continues after the element.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun AppUtils2.Companion.parseActivity(parser: XmlResourceParser): C3.i_2 {
    val activity = C3.i_2()
    parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
    parser.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "supportsPictureInPicture", false)

    while (true) {
        val type = parser.next()
        val name = parser.name

        // Tag names are tested with A2.A_2.w; either closing tag ends the loop, since both element
        // kinds come through this method.
        if (type == XmlPullParser.END_TAG && (A2.A_2.w(
                "activity",
                name
            ) || A2.A_2.w("activity-alias", name))
        ) {
            break
        }

        // Only intent-filter and meta-data children are kept, each in a list that is created on
        // the first such child.
        if (type == XmlPullParser.START_TAG) {
            if (A2.A_2.w("intent-filter", name)) {
                (activity.b ?: ArrayList<I2.e_2>().also {
                    activity.b = it
                }).add(parseIntentFilter(parser))
            } else if (A2.A_2.w("meta-data", name)) {
                (activity.c ?: ArrayList<I5.a_2>().also {
                    activity.c = it
                }).add(parseMetaData(parser))
            }
        }
    }

    return activity
}

/**
 * Reads the manifest in one pass, opening the XML through the assets with xmlId as the asset
 * cookie; use closes the parser even when parsing throws.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun AppUtils2.Companion.parseManifest(context: Context, xmlId: Int): A2.F_2 {
    val manifest = A2.F_2()

    context.assets.openXmlResourceParser(xmlId, "AndroidManifest.xml").use { xmlParser ->
        while (true) {
            // The current event is handled before advancing, so the loop starts on the first event
            // and ends once next() reaches END_DOCUMENT.
            if (xmlParser.eventType == XmlPullParser.START_TAG) {
                val name = xmlParser.name

                if (A2.A_2.w("manifest", name)) {
                    manifest.b = xmlParser.getAttributeValue(null, "package") ?: ""
                }
                if (A2.A_2.w("uses-sdk", name)) {
                    val usesSdk = I5.c_2()
                    usesSdk.a = xmlParser.getAttributeIntValue(
                        "http://schemas.android.com/apk/res/android",
                        "minSdkVersion",
                        0
                    )
                    manifest.c = usesSdk
                }
                // The branches are independent ifs, so one tag can match several of them; all
                // three permission tag forms go into manifest.a.
                if (A2.A_2.w("uses-permission", name) ||
                    A2.A_2.w("uses-permission-sdk-23", name) ||
                    A2.A_2.w("uses-permission-sdk-m", name)
                ) {
                    val permission = I5.b_2()
                    permission.b = Int.MAX_VALUE
                    permission.a = xmlParser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
                    // maxSdkVersion defaults to Int.MAX_VALUE when the attribute is absent.
                    permission.b = xmlParser.getAttributeIntValue(
                        "http://schemas.android.com/apk/res/android",
                        "maxSdkVersion",
                        Int.MAX_VALUE
                    )
                    xmlParser.getAttributeIntValue(
                        "http://schemas.android.com/apk/res/android",
                        "usesPermissionFlags",
                        0
                    )
                    manifest.a.add(permission)
                }
                // Reads the package attribute of the queries element itself, without a namespace;
                // a missing one is stored as an empty string.
                if (A2.A_2.w("queries", name)) {
                    manifest.d.add(xmlParser.getAttributeValue(null, "package") ?: "")
                }
                if (A2.A_2.w("application", name)) {
                    val application = D4.b_2(2, false)
                    xmlParser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
                    application.c = xmlParser.getAttributeBooleanValue(
                        "http://schemas.android.com/apk/res/android",
                        "requestLegacyExternalStorage",
                        false
                    )
                    manifest.e = application
                }
                if (A2.A_2.w("activity", name) ||
                    A2.A_2.w("activity-alias", name)
                ) {
                    manifest.f.add(parseActivity(xmlParser))
                }
                if (A2.A_2.w("service", name)) {
                    manifest.g.add(parseService(xmlParser))
                }
                if (A2.A_2.w("receiver", name)) {
                    manifest.h.add(parseReceiver(xmlParser))
                }
                // Top-level meta-data is attached only after an application tag has set
                // manifest.e; before that it is dropped. Meta-data inside components is consumed
                // by their own parsers and never reaches this branch.
                if (A2.A_2.w("meta-data", name)) {
                    manifest.e?.let {
                        (it.d ?: ArrayList<I5.a_2>().also { meta -> it.d = meta }).add(
                            parseMetaData(xmlParser)
                        )
                    }
                }
            }
            if (xmlParser.next() == XmlPullParser.END_DOCUMENT) {
                break
            }
        }
    }

    return manifest
}

/**
 * Same walk as parseActivity, ending at the receiver's end tag.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun AppUtils2.Companion.parseReceiver(parser: XmlResourceParser): I2.c_2 {
    val receiver = I2.c_2(4, false)
    parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
    parser.getAttributeValue("http://schemas.android.com/apk/res/android", "permission")

    while (true) {
        val type = parser.next()
        val name = parser.name

        if (type == XmlPullParser.END_TAG && A2.A_2.w("receiver", name)) {
            break
        }

        if (type == XmlPullParser.START_TAG) {
            if (A2.A_2.w("intent-filter", name)) {
                (receiver.c ?: ArrayList<I2.e_2>().also {
                    receiver.c = it
                }).add(parseIntentFilter(parser))
            } else if (A2.A_2.w("meta-data", name)) {
                (receiver.d ?: ArrayList<I5.a_2>().also {
                    receiver.d = it
                }).add(parseMetaData(parser))
            }
        }
    }

    return receiver
}

/**
 * Collects the names of action and category children into separate lists until the filter's end
 * tag; any other child is skipped.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun AppUtils2.Companion.parseIntentFilter(parser: XmlResourceParser): I2.e_2 {
    val intentFilter = I2.e_2(4)

    while (true) {
        val type = parser.next()
        val name = parser.name

        if (type == XmlPullParser.END_TAG && A2.A_2.w("intent-filter", name)) {
            break
        }

        if (type == XmlPullParser.START_TAG) {
            if (A2.A_2.w("action", name)) {
                intentFilter.b.add(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))
            } else if (A2.A_2.w("category", name)) {
                intentFilter.c.add(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))
            }
        }
    }

    return intentFilter
}

/**
 * Reads attributes of the current tag only, without advancing the parser, so the outer loop keeps
 * its position.
 */
fun AppUtils2.Companion.parseMetaData(parser: XmlResourceParser): I5.a_2 {
    val metaData = I5.a_2()

    metaData.a = ""
    metaData.a = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
    metaData.b = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "value")
    parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "resource", 0)

    return metaData
}

/**
 * Same walk as parseReceiver, ending at the service's end tag.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun AppUtils2.Companion.parseService(parser: XmlResourceParser): I2.l_2 {
    val service = I2.l_2(5, false)
    parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
    parser.getAttributeValue("http://schemas.android.com/apk/res/android", "permission")

    while (true) {
        val type = parser.next()
        val name = parser.name

        if (type == XmlPullParser.END_TAG && A2.A_2.w("service", name)) {
            break
        }

        if (type == XmlPullParser.START_TAG) {
            if (A2.A_2.w("intent-filter", name)) {
                (service.c ?: ArrayList<I2.e_2>().also {
                    service.c = it
                }).add(parseIntentFilter(parser))
            } else if (A2.A_2.w("meta-data", name)) {
                (service.d ?: ArrayList<I5.a_2>().also {
                    service.d = it
                }).add(parseMetaData(parser))
            }
        }
    }

    return service
}

/**
 * Expects one line each for the code, the sent time, the received time and the header count, then
 * that many name:value lines. A missing newline or a non-numeric count throws.
 */
fun AppUtils2.Companion.readCacheEntry(source: BufferedSource): X2.v_2 {
    val code = source.readUtf8LineStrict().toInt()
    val sentRequestMillis = source.readUtf8LineStrict().toLong()
    val receivedResponseMillis = source.readUtf8LineStrict().toLong()

    val headers = LinkedHashMap<String, MutableList<String>>()
    val numHeaders = source.readUtf8LineStrict().toInt()
    for (i in 0 until numHeaders) {
        val line = source.readUtf8LineStrict()
        // A header line without a colon fails require with IllegalArgumentException.
        val colon = line.indexOf(':')
        require(colon != -1) { "Unexpected header: $line" }
        // Names are trimmed and lower-cased with Locale.ROOT, so "Content-Type" and "content-type"
        // share one list, and repeated headers append to it.
        val name = line.substring(0, colon).trim().lowercase(Locale.ROOT)
        // The value is not trimmed: "Content-Type: text/html" keeps " text/html" with its leading
        // space.
        val value = line.substring(colon + 1)
        headers.getOrPut(name) { mutableListOf() }.add(value)
    }

    return X2.v_2(
        code,
        sentRequestMillis,
        receivedResponseMillis,
        X2.t_2(r9.B_2.X(headers)),
        null,
        null
    )
}

/**
 * False when v0().h() yields nothing. When the first test fails, the check recurses on the type
 * built from the parameter, and it is false when there is no U9.O_2.
 */
fun AppUtils2.Companion.isUnitResult(type: Ja.w_2): Boolean {
    val typeConstructor = type.v0().h() ?: return false
    return if (va.f_2.b(typeConstructor) && za.d_2.g(typeConstructor as U9.e_2) != R9.o_2.g) {
        true
    } else {
        val parameter = type.v0().h() as? U9.O_2
        isUnitResult(Q3.k_2.u(parameter ?: return false))
    }
}

/**
 * Writes the same layout readCacheEntry expects: response.a, response.b and response.c, each on
 * its own line, then the header count and the headers.
 */
@Throws(IOException::class)
fun AppUtils2.Companion.writeCacheEntry(response: X2.v_2, sink: BufferedSink) {
    sink.writeDecimalLong(response.a.toLong()).writeByte('\n'.code)
    sink.writeDecimalLong(response.b).writeByte('\n'.code)
    sink.writeDecimalLong(response.c).writeByte('\n'.code)

    val headersEntries = response.d.a.entries
    // The count written is the number of values, not names, because each value gets its own line:
    // {"a": ["1", "2"], "b": ["3"]} writes 3 and then three lines.
    val totalCount = headersEntries.sumOf { it.value.size }
    sink.writeDecimalLong(totalCount.toLong()).writeByte('\n'.code)

    for (entry in headersEntries) {
        for (value in entry.value) {
            sink.writeUtf8(entry.key)
                .writeUtf8(":")
                .writeUtf8(value)
                .writeByte('\n'.code)
        }
    }
}

fun <T : Enum<T>> AppUtils2.Companion.enumEntries(entries: Array<T>): x9.b_2<T> = x9.b_2(entries)

/**
 * Keeps entries that are non-null and not the very instance Ca.n_2.b (an identity check), into a
 * new Sa.g_2.
 */
fun ArrayList<Ca.o_2?>.filterValid(): Sa.g_2<Ca.o_2?> {
    return this.filterTo(Sa.g_2()) { it != null && it !== Ca.n_2.b }
}

fun AppUtils2.Companion.setLightStatusBar(window: android.view.Window, lightStatusBar: Boolean) {
    val sdk = android.os.Build.VERSION.SDK_INT
    // Android 15 and later go through S.b_2.h, and R to 14 through S.b_2.g.
    if (sdk >= 35) {
        S.b_2.h(window, lightStatusBar)
        return
    }
    if (sdk >= 30) {
        S.b_2.g(window, lightStatusBar)
        return
    }
    @Suppress("DEPRECATION")
    val decorView = window.decorView
    @Suppress("DEPRECATION")
    val layoutFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    // Older releases set or clear only the light-status-bar flag and keep the other system UI
    // visibility bits.
    @Suppress("DEPRECATION")
    decorView.systemUiVisibility = if (lightStatusBar) {
        decorView.systemUiVisibility or layoutFlags
    } else {
        decorView.systemUiVisibility and layoutFlags.inv()
    }
}
