/*
 * Adapts name, cover and list to a tab entry with an empty title, using cover for both icon
 * states.
 */
package emmo.diary.app.model

import com.flyco.tablayout.listener.CustomTabEntity

data class StickerCategoryModel(val name: String, val cover: Int, val list: List<Int>) : CustomTabEntity {
    override fun getTabTitle(): String = ""

    override fun getTabSelectedIcon(): Int = cover

    override fun getTabUnselectedIcon(): Int = cover
}
