/*
 * Holds emmoName, emmoUrl, score and isOriginal, which every caller must supply, plus payInfo and
 * emmoText, which default to null. Equality, hashing and text form use all six fields.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
class ShareEmmoParams constructor(
        val emmoName: String,
        val emmoUrl: String,
        val score: Int,
        val isOriginal: Int,
        val payInfo: EmmoPayInfo? = null,
        val emmoText: String? = null
) : BaseParams() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ShareEmmoParams) return false
        val other: ShareEmmoParams? = o
        if (this.emmoName != other!!.emmoName) return false
        if (this.emmoUrl != other!!.emmoUrl) return false
        if (this.score != other!!.score) return false
        if (this.isOriginal != other!!.isOriginal) return false
        if (this.payInfo != other!!.payInfo) return false
        if (this.emmoText != other!!.emmoText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 31 * (31 * (31 * emmoName.hashCode() + emmoUrl.hashCode()) + score) + isOriginal
        // A null payInfo or emmoText hashes to 0. With empty strings, score 1, isOriginal 1 and
        // both nulls: 31 * 1 + 1 = 32, then 32 * 31 = 992, then 992 * 31 = 30752.
        result = result * 31 + payInfo.hashCode()
        result = result * 31 + emmoText.hashCode()
        return result
    }

    override fun toString(): String = "ShareEmmoParams(emmoName=$emmoName, emmoUrl=$emmoUrl, score=$score, isOriginal=$isOriginal, payInfo=$payInfo, emmoText=$emmoText)"
    companion object {

    }
}
