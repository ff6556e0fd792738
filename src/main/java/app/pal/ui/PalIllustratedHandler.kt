/*
 * Handles PalIllustratedActivity callbacks by kind: 0 closes the screen, 1 rebuilds the list from
 * sections, and any other kind shows the value as a toast when it is a non-empty string.
 */
package app.pal.ui

import app.util.ArrayUtils
import app.sync2.PalIllustratedSection
import app.net.result.PalCosmetic
import emmo.diary.app.activity.pal.PalIllustratedActivity
import emmo.diary.app.adapter.CosmeticItem
import emmo.diary.app.adapter.HeaderItem

/**
 * PalIllustratedActivity 的回调，由 [kind] 决定执行哪一个。
 */
class PalIllustratedHandler(
    val activity: PalIllustratedActivity,
    val kind: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.finish()

            1 -> {
                val sections = value as List<PalIllustratedSection>
                val adapter = activity.adapter
                val items = adapter.items
                // The list is rebuilt from scratch, with each section giving a header followed by
                // its cosmetics, so sections of 3 and 2 items yield 7 rows. A full refresh is then
                // signalled.
                items.clear()
                for (section in sections) {
                    items.add(HeaderItem(section.title))
                    items.addAll(section.items.map { CosmeticItem(it as PalCosmetic) })
                }
                adapter.notifyDataSetChanged()
            }

            else -> {
                val message = value as String?
                if (!message.isNullOrEmpty()) {
                    ArrayUtils.showToast(activity, message)
                }
            }
        }
    }
}
