/*
 * Wraps a NetDiaryItem as an AssetRef whose title is the item's id.
 */
package app.content

import app.diary.net2.NetDiaryItem

data class DiaryContent(val diary: NetDiaryItem) : AssetRef() {
    override val title get() = diary.getId()
}
