package billing.pricing

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Pure-functional price formatting with no Android dependencies.
 */
object PriceFormatter {

    /**
     * Group 1 takes comma-grouped or plain digits with optional decimals, e.g. "CNY 1,234.50元"
     * gives "1,234.50".
     */
    val pricePattern = Regex(
        """(?:[¥￥]|CNY|RMB)?\s*((?:\d{1,3}(?:,\d{3})+|\d+)(?:\.\d+)?)\s*元?"""
    )

    /**
     * Extracts the first amount (optionally marked with ¥, ￥, CNY, RMB or 元) from a store-displayed price
     * and returns it prefixed with "¥".
     * Falls back to the original string if no amount can be parsed.
     */
    fun extractYenPrice(formatted: String): String {
        val clean = formatted.trim()
        // Only the first match counts; with no match the untrimmed input comes back.
        return pricePattern.find(clean)
            ?.groupValues
            ?.get(1)
            ?.let { "¥$it" }
            ?: formatted
    }

    /**
     * Returns a [NumberFormat] for [currency] in [locale].
     *
     * For USD the currency symbol is set to "$".
     */
    fun getCurrencyFormat(currency: Currency, locale: Locale): NumberFormat {
        return NumberFormat.getCurrencyInstance(locale).also { format ->
            format.currency = currency
            // This runs after the currency is set, since setting it replaces the symbol; the
            // symbols are a copy, so they are set back.
            if (currency.currencyCode == "USD" && format is DecimalFormat) {
                val dfs = format.decimalFormatSymbols
                dfs.currencySymbol = "$"
                format.decimalFormatSymbols = dfs
            }
        }
    }

    /**
     * Divides [yearlyPrice] by 12 (one decimal place, HALF_UP) and formats the result as a currency string
     * for [locale].
     */
    fun formatMonthlyPrice(
        yearlyPrice: BigDecimal,
        currency: Currency,
        locale: Locale
    ): String {
        // E.g. 99.99 / 12 = 8.3325, kept as 8.3.
        val monthly = yearlyPrice.divide(BigDecimal(12), 1, RoundingMode.HALF_UP)
        val format = getCurrencyFormat(currency, locale)
        format.maximumFractionDigits = 1
        // With no minimum, 120 / 12 = 10.0 prints without a decimal.
        format.minimumFractionDigits = 0
        return format.format(monthly)
    }
}
