/*
 * Picks a random hint sentence for an Emj. Type 0 entries are matched by description against
 * local_emj_desc, and that position selects one of the hint arrays. Every other type draws from
 * encourage_new.
 */
package emmo.diary.app.util

import emmo.diary.library.expand.loadArrayRes
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj

object EmmoHintUtils {

    /**
     * Must stay in the same order as local_emj_desc, because a position found there indexes this
     * list.
     */
    private val allTypes = listOf(
        R.array.emoji_hint_happy,
        R.array.emoji_hint_peaceful,
        R.array.emoji_hint_angry,
        R.array.emoji_hint_worried,
        R.array.emoji_hint_satisfied,
        R.array.emoji_hint_tired,
        R.array.emoji_hint_sad,
        R.array.emoji_hint_chill,
        R.array.emoji_hint_lost,
        R.array.emoji_hint_speechless,
        R.array.emoji_hint_touched,
    )


    fun getHint(
        emj: Emj,
    ): String {
        // Any failure yields "". For example, an unknown desc gives indexOf −1, and an empty array
        // makes index 0 out of bounds.
        return try {
            var imgArray: Array<String>
            if (emj.type == 0) {
                val index = loadArrayRes(R.array.local_emj_desc).indexOf(emj.desc)
                imgArray = loadArrayRes(allTypes[index])
            } else {
                imgArray = loadArrayRes(R.array.encourage_new)
            }
            //随机返回一个值
            imgArray[(Math.random() * imgArray.size).toInt()]
        } catch (e: Exception) {
            ""
        }
    }

}
