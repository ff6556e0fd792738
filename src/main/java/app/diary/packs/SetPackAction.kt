/*
 * When its button is clicked, moves the emoji into the pack at the shared index, then closes the
 * EmojiPackPanel in every case.
 */
package app.diary.packs

import android.view.View
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import menus.TrackerHolder
import kotlin.jvm.internal.Ref
import app.sync2.EmojiViewModel
import app.sync2.MutationOrNextDay

class SetPackAction(
    val packs: List<EmjPack>,
    val selectedIndex: Ref.IntRef,
    val dialog: EmojiPackPanel,
    val emoji: Emj,
    val owner: TrackerHolder
) : Function1<Any?, kotlin.Unit> {

    override fun invoke(p1: Any?) {
        p1 as View
        val pack = packs.getOrNull(selectedIndex.element)
        if (pack != null) {
            // A type 0 pack stands for "no pack", so it maps to null.
            val packId = if (pack.type == 0) null else pack.uuid
            // Choosing the pack the emoji is already in writes nothing. A null id is passed to
            // MutationOrNextDay as "".
            if (packId != emoji.packId) {
                val emojiViewModel = owner.viewModel as EmojiViewModel
                emojiViewModel.runIfIdle(
                    R.string.progress_adding_emoji,
                    block = { MutationOrNextDay(emoji.id, packId ?: "")(analytics.EmjRepository()) }
                )
            }
        }

        dialog.dismiss()
    }
}
