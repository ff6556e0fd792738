package app.util2

import app.AppBootstrap
import app.holder.ImageConfigBuilder
import app.sync2.ChartMonthRange
import billing.pricing.ConsumableType
import billing.pricing.PriceFormatter
import android.content.Context
import android.content.Intent
import android.content.res.XmlResourceParser
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window
import java.io.IOException
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.TimeZone
import okio.BufferedSink
import okio.BufferedSource
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class AppUtils2 : Callbacks {

    abstract fun update(items: ArrayList<Any?>?, hasItems: Boolean)
    abstract fun load(items: ArrayList<Any?>?)
    abstract fun reset()

    companion object {
        @JvmField
        var sHolder: ImageConfigBuilder? = null

        @JvmStatic
        fun productTypeName(type: ConsumableType): String = when (type.ordinal) {
            0, 1 -> "inapp"
            2 -> "subs"
            else -> throw M2.g_2(false)
        }

        @JvmStatic
        fun closeSafely(closeable: AutoCloseable?, primaryException: Throwable?) {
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

        @JvmStatic
        fun <T> mergeCollections(existing: Collection<T?>?, collection: Collection<T?>): Collection<T?>? {
            // An empty collection returns existing unchanged, even when that is null. A null
            // existing returns collection itself, not a copy.
            if (collection.isEmpty()) return existing
            if (existing == null) return collection
            // An existing LinkedHashSet is mutated in place and seen by every holder of it. Any
            // other type is copied into a new LinkedHashSet, which drops duplicates and keeps
            // first-seen order.
            return if (existing is LinkedHashSet<*>) {
                @Suppress("UNCHECKED_CAST")
                (existing as MutableCollection<T?>).addAll(collection)
                existing
            } else {
                val merged = LinkedHashSet<T?>(existing)
                merged.addAll(collection)
                merged
            }
        }

        @JvmStatic
        fun toFailure(exception: Throwable): q9.k_2 = q9.k_2(exception)

        @JvmStatic
        fun dpToPx(dp: Float): Int {
            val app = AppBootstrap.application
            val scale = app.resources.displayMetrics.density
            // Adding 0.5 rounds to nearest for positive input: 10dp at density 2.75 gives 27.5 and
            // then 28. Negative values truncate toward zero instead.
            return (dp * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun <T : Enum<T>> enumEntries(entries: Array<T>): x9.b_2<T> = x9.b_2(entries)

        // Expects "year-month" with a 1-based month. Fewer than two parts throw
        // IndexOutOfBoundsException and non-digits throw NumberFormatException. The range is
        // half-open: start is midnight on the 1st in timeZone, end is midnight on the 1st of the
        // next month.
        @JvmStatic
        fun monthRangeOf(yearMonth: String, timeZone: TimeZone): ChartMonthRange {
            val (year, month) = yearMonth.split('-')
                .map { it.toInt() }
            val calendar = Calendar.getInstance(timeZone).apply {
                // clear() drops the current time of day so start is exactly midnight. Month 12
                // becomes index 11, and adding one month rolls end into January of the next year.
                clear()
                set(year, month - 1, 1)
            }
            val start = calendar.timeInMillis
            calendar.add(Calendar.MONTH, 1)
            val end = calendar.timeInMillis
            return ChartMonthRange(start, end)
        }

        @JvmStatic
        fun ArrayList<Ca.o_2?>.filterValid(): Sa.g_2<Ca.o_2?> {
            // Drops nulls and the Ca.n_2.b instance, which is matched by identity.
            return this.filterTo(Sa.g_2()) { it != null && it !== Ca.n_2.b }
        }

        @JvmStatic
        fun formatPrice(
            microsAmount: Long,
            currencyCode: String,
            locale: Locale,
            playPrice: String
        ): String {
            // A zero amount shows the store string as is, unless it is USD and that string has a
            // digit to reformat.
            if (microsAmount == 0L &&
                (currencyCode != "USD" || playPrice.none { it.isDigit() })
            ) {
                return playPrice
            }
            // Unknown or malformed codes make Currency.getInstance throw, and the store string is
            // shown instead.
            val currency = try { Currency.getInstance(currencyCode) } catch (_: Throwable) { null }
                ?: return playPrice
            // Micros have scale 6, so 1990000 becomes 1.990000 and then 1.99 after stripping. Zero
            // is built directly with scale 0, because stripTrailingZeros on a zero keeps its scale
            // on older Java runtimes.
            val micros = BigDecimal.valueOf(microsAmount, 6)
            val amount = if (micros.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else micros.stripTrailingZeros()
            val format = PriceFormatter.getCurrencyFormat(currency, locale)
            // defaultFractionDigits is -1 for currencies without minor units, so it is raised to
            // 0.
            format.minimumFractionDigits =
                currency.defaultFractionDigits.coerceAtLeast(0)
            // Precision below the currency default is never shown, but extra digits are kept:
            // 5000000 USD gives "5.00" and 1234567 gives 1.234567.
            format.maximumFractionDigits = maxOf(format.minimumFractionDigits, amount.scale())
            return format.format(amount)
        }

        @JvmStatic
        fun openNotificationSettings(context: Context) {
            try {
                val intent = Intent().apply {
                    // The per-app notification screen exists from API 26. Older versions open the
                    // app details page through a package: URI.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                    } else {
                        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    // NEW_TASK is required because the context may not be an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } catch (_: Exception) {
                try {
                    val intent = Intent(android.provider.Settings.ACTION_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } catch (_: Exception) { }
            }
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseActivity(parser: XmlResourceParser): C3.i_2 {
            val activity = C3.i_2()
            parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
            parser.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "supportsPictureInPicture", false)

            // This reads until the matching end tag, so on return the parser sits on it. Lists are
            // created only when a child is found and stay null otherwise.
            while (true) {
                val type = parser.next()
                val name = parser.name

                if (type == XmlPullParser.END_TAG && (A2.A_2.w(
                        "activity",
                        name
                    ) || A2.A_2.w("activity-alias", name))
                ) {
                    break
                }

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

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseManifest(context: Context, xmlId: Int): A2.F_2 {
            val manifest = A2.F_2()

            context.assets.openXmlResourceParser(xmlId, "AndroidManifest.xml").use { xmlParser ->
                while (true) {
                    // The event is checked before next(), so the first start tag is not skipped.
                    // Sub-parsers leave the parser on their own end tag, and next() then moves
                    // past it.
                    if (xmlParser.eventType == XmlPullParser.START_TAG) {
                        val name = xmlParser.name

                        if (A2.A_2.w("manifest", name)) {
                            manifest.b = xmlParser.getAttributeValue(null, "package") ?: ""
                        }
                        if (A2.A_2.w("uses-sdk", name)) {
                            val usesSdk = I5.c_2()
                            // A missing minSdkVersion reads as 0.
                            usesSdk.a = xmlParser.getAttributeIntValue(
                                "http://schemas.android.com/apk/res/android",
                                "minSdkVersion",
                                0
                            )
                            manifest.c = usesSdk
                        }
                        if (A2.A_2.w("uses-permission", name) ||
                            A2.A_2.w("uses-permission-sdk-23", name) ||
                            A2.A_2.w("uses-permission-sdk-m", name)
                        ) {
                            val permission = I5.b_2()
                            // Int.MAX_VALUE stands for no upper SDK bound when maxSdkVersion is
                            // absent.
                            permission.b = Int.MAX_VALUE
                            permission.a = xmlParser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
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
                        // Meta-data under activities, services and receivers is consumed by their
                        // sub-parsers, so only the remaining tags reach here. A meta-data tag seen
                        // before application is dropped because manifest.e is still null.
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

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseReceiver(parser: XmlResourceParser): I2.c_2 {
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

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseIntentFilter(parser: XmlResourceParser): I2.e_2 {
            val intentFilter = I2.e_2(4)

            while (true) {
                val type = parser.next()
                val name = parser.name

                if (type == XmlPullParser.END_TAG && A2.A_2.w("intent-filter", name)) {
                    break
                }

                if (type == XmlPullParser.START_TAG) {
                    if (A2.A_2.w("action", name)) {
                        // A missing android:name attribute adds null to the list.
                        intentFilter.b.add(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))
                    } else if (A2.A_2.w("category", name)) {
                        intentFilter.c.add(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))
                    }
                }
            }

            return intentFilter
        }

        @JvmStatic
        fun parseMetaData(parser: XmlResourceParser): I5.a_2 {
            val metaData = I5.a_2()

            metaData.a = ""
            metaData.a = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
            metaData.b = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "value")
            parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "resource", 0)

            return metaData
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseService(parser: XmlResourceParser): I2.l_2 {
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

        @JvmStatic
        fun pxToDp(px: Float): Int {
            val app = AppBootstrap.application
            val scale = app.resources.displayMetrics.density
            // Same rounding as dpToPx, in the other direction: 28px at density 2.75 gives 10.18
            // and then 10.
            return (px / scale + 0.5f).toInt()
        }

        @JvmStatic
        fun readCacheEntry(source: BufferedSource): X2.v_2 {
            val code = source.readUtf8LineStrict().toInt()
            val sentRequestMillis = source.readUtf8LineStrict().toLong()
            val receivedResponseMillis = source.readUtf8LineStrict().toLong()

            val headers = LinkedHashMap<String, MutableList<String>>()
            val numHeaders = source.readUtf8LineStrict().toInt()
            for (i in 0 until numHeaders) {
                val line = source.readUtf8LineStrict()
                val colon = line.indexOf(':')
                // A header line without a colon fails with IllegalArgumentException rather than
                // being skipped.
                require(colon != -1) { "Unexpected header: $line" }
                // Names are trimmed and lowercased but values are kept as written after the first
                // colon, so " a: b" reads back as name "a" and value " b". Repeated names are
                // merged into one list in file order.
                val name = line.substring(0, colon).trim().lowercase(Locale.ROOT)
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

        @JvmStatic
        fun isUnitResult(type: Ja.w_2): Boolean {
            val typeConstructor = type.v0().h() ?: return false
            return if (va.f_2.b(typeConstructor) && za.d_2.g(typeConstructor as U9.e_2) != R9.o_2.g) {
                true
            } else {
                val parameter = type.v0().h() as? U9.O_2
                isUnitResult(Q3.k_2.u(parameter ?: return false))
            }
        }

        @JvmStatic
        fun U4.f_2.serializerFor(type: Type): gb.a_2<Any?> {
            // A null lookup result becomes a gb.f_2 naming the class, or a placeholder when the
            // class has no name.
            return C3.m_2.P(this, type, true)
                ?: throw gb.f_2(
                    "Serializer for class '${K9.d_2.q(C3.m_2.C(type)).e() ?: "<local class name not available>"}' is not found.\n" +
                            "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
                )
        }

        @JvmStatic
        fun setLightStatusBar(window: android.view.Window, lightStatusBar: Boolean) {
            val sdk = android.os.Build.VERSION.SDK_INT
            // From API 30 the work goes to S.b_2. Below that only the deprecated
            // systemUiVisibility bits are available.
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
            val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = if (lightStatusBar) {
                decorView.systemUiVisibility and layoutFlags.inv()
            } else {
                decorView.systemUiVisibility or layoutFlags
            }
        }

        @JvmStatic
        fun throwIfFailure(value: Any?){
          // A value wrapped by toFailure is rethrown with its original exception. Any other value
          // passes through.
          if(value is q9.k_2){
            throw value.b
          }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeCacheEntry(response: X2.v_2, sink: BufferedSink) {
            // The entry is line-based, in the order readCacheEntry expects: status code, sent
            // millis, received millis, header line count, then one "name:value" line per value.
            // Changing the order or count on one side breaks the other.
            sink.writeDecimalLong(response.a.toLong()).writeByte('\n'.code)
            sink.writeDecimalLong(response.b).writeByte('\n'.code)
            sink.writeDecimalLong(response.c).writeByte('\n'.code)

            val headersEntries = response.d.a.entries
            // The count is of values, not names, because a name with several values is written as
            // several lines. Two "accept" values and one "host" value give 3.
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

    }

}
