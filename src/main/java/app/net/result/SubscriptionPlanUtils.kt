/*
 * Maps a member product to a plan type and to the request the payment SDK needs. resolvePlanType
 * checks, in order, three fixed ids, the store price's annual flag, the base plan and store
 * product ids, and finally the title, returning NONE if nothing matches; toProductInfo builds on
 * that result.
 */
package app.net.result

import app.content.PlanType
import billing.pricing.ConsumableType
import billing.pricing.PaymentRequest

/**
 * 订阅周期检测 — 匹配以 `.` `_` `-` 分隔的周期关键字：
 * `yearly` / `annual` / `year` / `monthly` / `month` / `lifetime` / `permanent` / `forever`
 */
private val periodPattern = Regex(
    "(?:^|[._-])(yearly|annual|year|monthly|month|lifetime|permanent|forever)(?:$|[._-])"
)

/**
 * 年度订阅检测 — 中日韩常用年度/年费中文表述
 * 用于产品标题识别（如「连续包年」「年度会员」「年卡」「年费会员」）
 */
private val annualPattern = Regex(
    "年度|一年(?:期|会员|會員)|连续包年|連續包年|" +
            "(?:^|会员|會員|[（( ])(?:年卡|包年|年费|年費|年会员|年會員)|" +
            "\\b(?:annual|yearly)\\b"
)

/**
 * 终身会员检测 — 中文、日语、韩语、俄语常用永久/终身/买断表述
 * 用于产品标题识别（如「永久会员」「終身会員」「買斷」「평생」「пожизненно」）
 */
private val lifetimePattern = Regex(
    "永久|终身|終身|买断|買斷|買い切り|평생|пожизненн|\\b(?:lifetime|permanent)\\b"
)

/** 转换为支付 SDK 所需的 [PaymentRequest]，自动识别一次性 / 订阅类型 */
fun MemberProduct.toProductInfo(): PaymentRequest {
    // Only LIFETIME becomes a non-consumable one-time purchase; every other result, NONE included,
    // is sent as a subscription with basePlanId.
    val isOneTime = resolvePlanType() == PlanType.LIFETIME
    return PaymentRequest(
        serverProductId = id,
        storeProductId = android_productId,
        storeProductType = if (isOneTime) ConsumableType.NON_CONSUMABLE else ConsumableType.SUBS,
        basePlanId = if (isOneTime) null else basePlanId,
        offerToken = if (isOneTime) {
            storePrice?.offerToken
        } else null
    )
}

/** 根据商品名称/ID/价格识别订阅套餐名（月度/年度/终身） */
fun MemberProduct.resolvePlanType(): PlanType {
    if (id == "1795585963396648109") return PlanType.LIFETIME
    if (id == "1768551590665561489") return PlanType.YEARLY
    if (id == "1768551633246331441") return PlanType.MONTHLY

    // 其次根据 storePrice 中的真实周期判断
    if (storePrice?.isAnnual == true) {
        return PlanType.YEARLY
    }

    // 按优先级排列的文本来源：basePlanId → androidProductId → iosProductId
    for (text in arrayOf(basePlanId, android_productId, ios_productId).filterNotNull()) {
        if (text.contains("emmoSunMember")) {
            return PlanType.LIFETIME
        }
        // The keyword must sit between separators or string ends: "pro_yearly" matches yearly,
        // while "yearlyplan" matches nothing and falls through to the next text.
        val periodMatch = periodPattern.find(text)?.groupValues?.get(1)
            ?.lowercase()
        when (periodMatch) {
            "lifetime", "permanent", "forever" -> return PlanType.LIFETIME
            "yearly", "annual", "year" -> return PlanType.YEARLY
            "monthly", "month" -> return PlanType.MONTHLY
        }
    }

    // Lifetime wording is tried before annual wording, so a title containing both resolves to
    // LIFETIME.
    if (lifetimePattern.containsMatchIn(title)) return PlanType.LIFETIME
    if (annualPattern.containsMatchIn(title)) return PlanType.YEARLY
    return PlanType.NONE
}
