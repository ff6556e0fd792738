/*
 * Binds membership plan cards with a title, price lines, a description, a badge and the selected
 * look. For yearly plans it builds an AnnualPlanPrice, taken from the store price in annualMode
 * and otherwise parsed from the price text; that object drives most of the texts. Selection lives
 * in selectedId. updateSelected notifies only the old and new cards with a payload, and the
 * payload overload then reruns just applySelection.
 */
package emmo.diary.app.adapter

import activityaction.VipActivityAction
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.content.PlanType
import app.binding.ShadowCardBinding2
import emmo.diary.app.R
import billing.pricing.AnnualPlanPrice
import billing.pricing.PriceFormatter
import app.net.result.MemberProduct
import app.net.result.resolvePlanType
import androidx.core.content.ContextCompat
import app.diary.ui.ClickDispatcher
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class PlanAdapter(val actions: VipActivityAction) : BaseBindingAdapter<MemberProduct, ShadowCardBinding2>() {
    /**
     * Compared with item.id in applySelection; change it through updateSelected so the affected
     * cards redraw.
     */
    var selectedId: String? = null
    /**
     * When false, cards whose type ordinal is neither 2 nor 3 show no discount badge.
     */
    var showRate = true
    var annualMode = false

    /** The VIP screen's setting whether taps move the highlight. */
    var allowSelection = true

    /** The highlighted plan's id; setting it redraws the old and new cards. */
    var selected: String?
        get() = selectedId
        set(value) = updateSelected(value)

    override fun onBindViewHolder(holder: BindingHolder<ShadowCardBinding2>, position: Int, item: MemberProduct?) {
        val bindingHolder = holder as BindingHolder<*>
        item ?: return

        val binding = bindingHolder.binding as ShadowCardBinding2
        binding.text4.text = item.title

        val type = item.resolvePlanType()
        val originalPrice = item.originalPrice
        val discountPrice = item.discountPrice
        // Only YEARLY plans can get an AnnualPlanPrice; every other type keeps priceInfo null and
        // falls back to plain price and description text.
        val priceInfo = if (type != PlanType.YEARLY) {
            null
        } else if (annualMode) {
            item.storePrice?.annual
        } else {
            val source = discountPrice ?: originalPrice
            // The first regex group loses its commas, so "1,280" becomes 1280. It is then
            // formatted as CNY for the year and through formatMonthlyPrice for the month. Text
            // that does not match leaves priceInfo null.
            val match = source?.let { PriceFormatter.pricePattern.find(it.trim()) }
            if (match == null) {
                null
            } else {
                val monthStr = match.groupValues[1]
                val monthNum = monthStr.replace(",", "").toBigDecimal()
                val yearFormatted = NumberFormat.getCurrencyInstance(Locale.CHINA).format(monthNum)
                val currency = Currency.getInstance("CNY")
                val perMonth = PriceFormatter.formatMonthlyPrice(monthNum, currency, Locale.CHINA)
                AnnualPlanPrice(
                    perMonth = perMonth,
                    perYear = yearFormatted,
                    freeTrialDays = 0,
                    freeTrialMonths = 0,
                )
            }
        }

        // Order matters: a built priceInfo wins, annualMode without one shows the store display
        // price or "-", and otherwise the discount or original text goes through extractYenPrice.
        binding.text3.text = when {
            priceInfo != null -> binding.shadowLayout.context.getString(R.string.zz, priceInfo.perMonth)
            annualMode -> item.storeDisplayPrice ?: "-"
            else -> PriceFormatter.extractYenPrice(discountPrice ?: originalPrice ?: "")
        }

        // Shown only when priceInfo is null, annualMode is off, both prices are non-blank and they
        // differ.
        val displayOriginal = originalPrice
            .takeIf { price ->
                price != null &&
                        priceInfo == null &&
                        !annualMode &&
                        price.isNotBlank() &&
                        !discountPrice.isNullOrBlank() &&
                        price != discountPrice
            }

        binding.text2.run {
            text = displayOriginal?.let { PriceFormatter.extractYenPrice(it) }
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            visibility = if (displayOriginal != null) View.VISIBLE else View.GONE
        }

        binding.mainText.text = if (priceInfo != null) {
            buildString {
                val trialDays = priceInfo.freeTrialDays
                // Trial days take precedence over trial months; the parsed-price path sets both to
                // zero, so only the yearly line appears.
                if (trialDays > 0) {
                    append(binding.shadowLayout.context.getString(R.string.aeb, trialDays))
                    append('\n')
                } else {
                    val trialMonths = priceInfo.freeTrialMonths
                    if (trialMonths > 0) {
                        append(binding.shadowLayout.context.getString(R.string.ae9, trialMonths))
                        append('\n')
                    }
                }
                append(binding.shadowLayout.context.getString(R.string.aee, priceInfo.perYear))
            }
        } else {
            val desc = item.desc
            // A description matching the permanent-purchase pattern is replaced by a fixed string;
            // any other is shown as is.
            if (PurchaseRuleHolder.permanentPurchasePattern.matches(desc.trim())) {
                binding.shadowLayout.context.getString(R.string.aps)
            } else {
                desc
            }
        }

        val badge = binding.shadowLayout.context.run {
            // Ordinals 2 and 3 always get fixed badges. Other plans show the discount only if
            // showRate is on, the text is non-blank and it is not numerically zero: "0" and " 0.0"
            // are hidden, while "15" and "abc" are shown.
            when (type.ordinal) {
                2 -> getString(R.string.aea)
                3 -> getString(R.string.ae_)
                else -> item.discount
                    ?.takeIf { value ->
                        showRate && value.isNotBlank() &&
                                value.trim().toDoubleOrNull()?.let { it == 0.0 } != true
                    }
                    ?.let { getString(R.string.zl, it) }
            }
        }

        // Resource id 0 removes a start icon left by a recycled LIFETIME card.
        val icon = if (type == PlanType.LIFETIME) R.drawable.d1_ else 0
        binding.text1.run {
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            text = badge
            visibility = if (badge == null) View.INVISIBLE else View.VISIBLE
        }
        applySelection(binding, item)

        binding.shadowLayout.setOnClickListener(ClickDispatcher(17, this, item))
    }

    override fun onBindViewHolder(
        holder: BindingHolder<ShadowCardBinding2>,
        position: Int,
        item: MemberProduct?,
        payloads: List<Any>,
    ) {
        val bindingHolder = holder as BindingHolder<*>
        // Only the selection payload takes the short path; any other bind, including one with no
        // payloads, does a full bind.
        if (item != null && SharedInstanceHolder.instance in payloads) {
            applySelection(bindingHolder.binding as ShadowCardBinding2, item)
            return
        }
        onBindViewHolder(holder, position, item)
    }

    fun applySelection(binding: ShadowCardBinding2, item: MemberProduct) {
        val checked = item.id == selectedId
        binding.shadowLayout.run {
            // Unselected cards pass null instead of a color and get the other foreground drawable.
            setThemeBackgroundOverride(
                if (checked) {
                    ContextCompat.getColor(context, R.color.vp)
                } else {
                    null
                },
            )
            setForeground(
                ContextCompat.getDrawable(
                    context,
                    if (checked) R.drawable.wb else R.drawable.wa,
                ),
            )
        }
    }

    fun updateSelected(productId: String?) {
        val previous = selectedId
        if (previous == productId) return

        selectedId = productId
        // Switching from plan A to B notifies just the positions whose ids are A or B, each with
        // the payload.
        for ((index, item) in items.withIndex()) {
            if (item.id == previous || item.id == productId) {
                notifyItemChanged(index, SharedInstanceHolder.instance)
            }
        }
    }
}
