/*
 * Holds a storage bucket name and region, checks both against fixed patterns, and builds an
 * instance from label/value entries. It yields null when a label is missing or repeated or a value
 * fails the checks.
 */
package app.diary.media

import app.net.result.BucketConfigEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.utils.BucketConfiguration")
data class BucketConfiguration(
    val bucket: String,
    val regionName: String,
) {
    /**
     * Bucket must end in a hyphen and digits, so "example-bucket-1000000000" passes; the region
     * needs at least one hyphen segment, as in "ap-shanghai".
     */
    val isValid: Boolean
        get() = bucket.matches(Regex("^[a-z0-9][a-z0-9-]*-[0-9]+$")) &&
            regionName.matches(Regex("^[a-z][a-z0-9]*(?:-[a-z0-9]+)+$"))

    companion object {
        val Default = BucketConfiguration(
            bucket = "example-bucket-1000000000",
            regionName = "ap-shanghai",
        )

        /** Null unless each label occurs exactly once and the trimmed values are valid. */
        fun fromEntries(entries: List<BucketConfigEntry>): BucketConfiguration? {
            // singleOrNull gives null for zero or several matches, so a duplicated label rejects
            // the whole list.
            val bucket = entries.singleOrNull { it.dictLabel.trim() == "bucket" }
                ?: return null
            val region = entries.singleOrNull { it.dictLabel.trim() == "regionName" }
                ?: return null
            return BucketConfiguration(
                bucket = bucket.dictValue.trim(),
                regionName = region.dictValue.trim(),
            ).takeIf { it.isValid }
        }
    }
}
