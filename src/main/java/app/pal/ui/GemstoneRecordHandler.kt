/*
 * Applies results to the gemstone record screen, with the index choosing one of four branches: an
 * invite code dialog, a loading reset, a page of records, or a number shown in the subtitle. The
 * activity's page and hasMore fields are also read by the scroll listener that requests further
 * pages.
 */
package app.pal.ui

import app.net.result.GemstoneRecord
import emmo.diary.app.activity.pal.GemstoneRecordActivity
import emmo.diary.app.view.dialog.InviteCodeDialog

class GemstoneRecordHandler(
    private val activity: GemstoneRecordActivity,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val activity = activity
        when (index) {
            0 -> {
                val dialog = InviteCodeDialog(activity, null)
                dialog.show()
                dialog.refresh()
            }
            1 -> activity.loading = false
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val data = obj as List<GemstoneRecord>?
                activity.loading = false
                // Page 1 replaces the whole list, while later pages are appended to a copy of the
                // current items so earlier pages stay visible.
                if (activity.page == 1) {
                    activity.adapter.submitItems(data, null)
                } else {
                    val currentItems = activity.adapter.getCurrentItems()
                    val arrayList = ArrayList(currentItems)
                    arrayList.addAll(data!!)
                    activity.adapter.submitItems(arrayList, null)
                }
                // A short page ends paging: with pageSize 20, a page of 20 records keeps hasMore
                // true and a page of 12 sets it false.
                activity.hasMore = data!!.size >= activity.pageSize
            }
            else -> {
                val num = obj as Int
                activity.bindingHolder.binding.subtitleText.setText(num.toString())
            }
        }
    }
}
