package app.http

import app.phrase.ScoreCategory
import java.util.EnumMap

/**
 * Best score reported so far for each load stage. A stage counts as done once its score, rounded
 * to [digits] decimal places, reaches 1.
 */
class ScoreAccumulator(private val digits: Int) {
    val scores: MutableMap<ScoreCategory, Double> = EnumMap(ScoreCategory::class.java)

    fun isComplete(): Boolean {
        val scale = Math.pow(10.0, digits.toDouble())
        return ScoreCategory.entries.all { Math.round((scores[it] ?: 0.0) * scale) >= scale }
    }
}
