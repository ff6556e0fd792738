/*
 * Actions on one emoji in the warehouse list. The chooser branch opens an EmojiPackPanel with the
 * row of the emoji's current pack preselected, through a new Ref.IntRef.
 */
package app.diary.packs

import android.content.Intent
import android.view.View
import app.base.BaseActivity
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import menus.TrackerHolder
import kotlin.jvm.internal.Ref

// kind: 0 opens the editor, 1 shows the item menu, else shows the pack chooser for the loaded packs
class WarehouseItemAction(val owner: TrackerHolder, val emoji: Emj, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as View
                val act = owner.activity as BaseActivity<*, *>
                act.startActivity(
                    Intent(
                        act,
                        WarehouseEditActivity::class.java
                    ).putExtra("emj_id", emoji.id)
                )
            }
            1 -> {
                val v = p1 as View
                owner.showMenu(v, emoji, false, null)
            }
            else -> {
                val packs = p1 as List<EmjPack>
                val act = owner.activity as BaseActivity<*, *>
                // Packs can arrive after the activity has started closing. A dialog is then not
                // shown.
                if (act.isFinishing || act.isDestroyed) {
                    return
                }
                val referenceHolder = Ref.IntRef()
                // A type 0 pack counts as null, so an emoji with no pack matches it. No match
                // gives -1, which highlights no row.
                val index = packs.indexOfFirst { pack: EmjPack ->
                    val packId = if (pack.type == 0) null else pack.uuid
                    packId == emoji.packId }
                referenceHolder.element = index
                // The panel and its buttons share referenceHolder, so later row clicks change the
                // index SetPackAction reads.
                val panel = EmojiPackPanel(owner, packs, referenceHolder, emoji, act)
                panel.show()
            }
        }
    }
}
