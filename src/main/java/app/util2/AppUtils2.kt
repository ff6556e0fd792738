/*
 * Static helpers for Java callers: billing product type names, merging collections into
 * insertion-ordered sets, Kotlin Result failure wrapping and rethrowing, dp and pixel conversion,
 * month boundary millis, price formatting from micros, opening notification settings, and
 * serializer lookup. Subclasses implement update, load and reset. The dp and pixel helpers read
 * the display density from AppBootstrap.application, so it must be set before they run. Apart from
 * that and the shared mutable sHolder field, each helper stands alone and needs no call order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import app.AppBootstrap
import app.holder.ImageConfigBuilder
import app.sync2.ChartMonthRange
import billing.pricing.ConsumableType
import billing.pricing.PriceFormatter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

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
            else -> throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun <T> mergeCollections(existing: Collection<T?>?, collection: Collection<T?>): Collection<T?>? {
            // With nothing to add, existing is returned as is, even when it is null.
            if (collection.isEmpty()) return existing
            if (existing == null) return collection
            // A LinkedHashSet is mutated in place, so the caller's set changes. Any other
            // collection is copied, which also drops its own duplicates: [a, a, b] plus [c] gives
            // {a, b, c}.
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
        fun toFailure(exception: Throwable): Any = createFailure(exception)

        @JvmStatic
        fun dp(dp: Int): Int = dpToPx(dp.toFloat())

        @JvmStatic
        fun dpToPx(dp: Float): Int {
            val app = AppBootstrap.application
            val scale = app.resources.displayMetrics.density
            // Adding 0.5 rounds non-negative values to the nearest pixel: 10dp at density 2.625 is
            // 26.25 + 0.5 = 26.75, which becomes 26.
            return (dp * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun monthRangeOf(yearMonth: String, timeZone: TimeZone): ChartMonthRange {
            // Expects "year-month" digits. Fewer than two parts or non-numeric text throws.
            val (year, month) = yearMonth.split('-')
                .map { it.toInt() }
            val calendar = Calendar.getInstance(timeZone).apply {
                // clear() zeroes the time fields, so start is midnight on day 1 in the given zone.
                // Calendar months are zero-based, so month 12 becomes 11.
                clear()
                set(year, month - 1, 1)
            }
            val start = calendar.timeInMillis
            // end is the exclusive start of the next month. add() rolls December into the next
            // year.
            calendar.add(Calendar.MONTH, 1)
            val end = calendar.timeInMillis
            return ChartMonthRange(start, end)
        }

        @JvmStatic
        fun formatPrice(
            microsAmount: Long,
            currencyCode: String,
            locale: Locale,
            playPrice: String
        ): String {
            // A zero amount shows the store string unless the currency is USD and that string has
            // a digit.
            if (microsAmount == 0L &&
                (currencyCode != "USD" || playPrice.none { it.isDigit() })
            ) {
                return playPrice
            }
            val currency = try { Currency.getInstance(currencyCode) } catch (_: Throwable) { null }
                ?: return playPrice
            // Scale 6 turns micros into units: 1990000 becomes 1.990000, and stripping zeros gives
            // 1.99.
            val micros = BigDecimal.valueOf(microsAmount, 6)
            val amount = if (micros.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else micros.stripTrailingZeros()
            val format = PriceFormatter.getCurrencyFormat(currency, locale)
            format.minimumFractionDigits =
                currency.defaultFractionDigits.coerceAtLeast(0)
            // The currency's default fraction digits act as a minimum, widened to keep extra
            // precision: 1.995 USD prints three decimals.
            format.maximumFractionDigits = maxOf(format.minimumFractionDigits, amount.scale())
            return format.format(amount)
        }

        @JvmStatic
        fun openNotificationSettings(context: Context) {
            try {
                val intent = Intent().apply {
                    // API 26 and later open the app's notification page, and older versions open
                    // the app details page.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                    } else {
                        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    // NEW_TASK lets a non-activity context start the screen.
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
        fun pxToDp(px: Float): Int {
            val app = AppBootstrap.application
            val scale = app.resources.displayMetrics.density
            // This is the inverse of dpToPx with the same rounding: 27px at density 2.625 is 10.29
            // + 0.5, which becomes 10.
            return (px / scale + 0.5f).toInt()
        }

        @JvmStatic
        fun serializerFor(module: SerializersModule, type: Type): KSerializer<Any> {
            // The library throws SerializationException naming the class when none is found.
            return module.serializer(type)
        }

        @JvmStatic
        fun throwIfFailure(value: Any?){
          // Only a Result.Failure throws, and its stored exception is rethrown. Any other value,
          // null included, passes without effect.
          if(value is Result.Failure){
            throw value.exception
          }
        }

    }

}
