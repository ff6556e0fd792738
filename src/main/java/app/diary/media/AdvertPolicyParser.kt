/*
 * Converts bucket config entries into an AdvertConfiguration and exposes its serializer; parsing
 * returns null unless openAdvert is "0" or "1" and newInstallNoAdDay is a non-negative long.
 */
package app.diary.media

import kotlinx.serialization.KSerializer
import app.net.result.BucketConfigEntry

class AdvertPolicyParser {

    companion object {
        fun parseAdvertPolicy(entries: List<BucketConfigEntry>): AdvertConfiguration? {
            // Labels and values are trimmed; a label missing or appearing twice yields null.
            val openAdvert = entries.singleOrNull {
                it.dictLabel.trim() == "openAdvert"
            }?.dictValue?.trim() ?: return null
            if (openAdvert != "0" && openAdvert != "1") return null
            val noAdDays = entries.singleOrNull {
                it.dictLabel.trim() == "newInstallNoAdDay"
            }?.dictValue?.trim() ?: return null
            val days = noAdDays.toLongOrNull() ?: return null
            if (days < 0L) return null
            return AdvertConfiguration(days, openAdvert == "1")
        }

        fun serializer(): KSerializer<AdvertConfiguration> = AdvertConfigSerializer
    }

}
