/*
 * One three-argument function object serves five unrelated callbacks. kind picks the callback, and
 * arg1 and arg2 hold that callback's captured values. Kind 0 builds a Glance row of day cells.
 * Kind 1 shows an action list anchored to a view for a diary. Kind 2 starts
 * EmmoWarehouseDetailActivity for a pack. Kind 3 selects a weather item, and any other kind
 * unlocks a mutex. Each branch casts its inputs to the types it expects, so a kind paired with the
 * wrong arguments throws ClassCastException. Every branch falls through to return Unit.
 */
package app.diary.ui2

import android.content.Intent
import android.view.View
import app.binding.RecyclerListBinding4
import app.diary.edit.BiCallback
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import emmo.diary.app.adapter.EmjPackAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ChooseWeatherDialog
import emmo.diary.app.view.dialog.ItemListDialog
import app.holder.AppLogger
import app.util2.AppUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxHeight
import androidx.glance.semantics.SemanticsPropertyReceiver
import androidx.glance.semantics.semantics
import kotlinx.coroutines.sync.Mutex
import app.widget.data.WidgetDaySummary
import java.util.Calendar
import emmo.diary.app.R

class MultiActionLambda(
    private val kind: Int,
    private val arg1: Any?,
    private val arg2: Any?
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // A Row's content: one day cell per key, run through the composer the Row passes in p2.
                val cells: @Composable () -> Unit = {
                    for (prompt in arg1 as List<String?>) {
                        var text: String? = prompt
                        // Null keys skip both the shortening and the semantics but still get a
                        // cell, so the row keeps one cell per list entry.
                        if (text != null) {
                            // A key missing from the summary map counts as 0, the same as a day
                            // with a zero count.
                            val summary = (arg2 as LinkedHashMap<String, WidgetDaySummary>)[text]
                            // Days without entries show only the day number, without leading zeros
                            if ((summary?.count ?: 0) <= 0) {
                                // For example, a key ending in "-07" becomes "7". One ending in
                                // "-00" trims to empty, which the check below turns into "0". A
                                // key without '-' is kept whole before trimming.
                                text = text.substringAfterLast('-').trimStart('0')
                                if (text.isEmpty()) {
                                    text = "0"
                                }
                            }
                        }
                        // Each cell takes an equal weighted share of the row width and the full
                        // row height.
                        var modifier = with(p1 as RowScope) { GlanceModifier.defaultWeight() }.fillMaxHeight()
                        if (text != null) {
                            // The lambda is rebuilt only when text changed, so recomposition reuses the cached instance.
                            val remembered = remember(text) { FilterLambda(text, 0) }
                            modifier = modifier.semantics(remembered as SemanticsPropertyReceiver.() -> Unit)
                        }
                        // Every cell gets the same WidgetComposables.dayCell content; only the
                        // semantics modifier differs from cell to cell.
                        Box(modifier, content = WidgetComposables.dayCell)
                    }
                }
                (cells as (Composer, Int) -> Unit)(p2 as Composer, 1)
            }

            1 -> {
                // p1 is the diary and p2 the view the dialog anchors to; arg1 is the activity that
                // owns the dialog.
                val diary = p1 as Diary
                val view = p2 as View
                val activity = arg1 as TimeMachineListActivity
                val dialog = ItemListDialog(activity)
                // The three entries come in this order: edit, share, then the sync action, which
                // is the only one given its own color.
                dialog.submitItems(
                    listOf(
                        EmmoBubbleItem(R.drawable.diary_detail_actions, AppUtils.getFormattedString(emmo.diary.app.R.string.edit)),
                        EmmoBubbleItem(R.mipmap.action_share_item, AppUtils.getFormattedString(R.string.action_share)),
                        EmmoBubbleItem(R.mipmap.diary_detail_actions, AppUtils.getFormattedString(emmo.diary.app.R.string.start_sync_action), AppUtils.getColorRes(R.color.diary_detail_actions_reset_color))
                    )
                )
                // The chosen item is handled by BiCallback, which gets arg2 as a Calendar
                // along with the diary and the dialog.
                dialog.onSelect = BiCallback(activity, diary, arg2 as Calendar, dialog, 0)
                dialog.offset = 3
                dialog.showAnchoredTo(view)
            }

            2 -> {
                val emj = p1 as Emj
                val pack = arg1 as EmjPack
                AppLogger.d("EmmoWarehouseAdapter preview itemClick: uuid=" + pack.uuid + ", emj=" + emj.desc)
                val adapter = arg2 as EmjPackAdapter
                // The adapter's context both builds and starts the intent. The extras carry the
                // pack uuid under "pack_uuid" and recordName under "warehouse_name". The tapped
                // emoji is only logged.
                val intent = Intent(adapter.context, EmmoWarehouseDetailActivity::class.java)
                intent.putExtra("pack_uuid", pack.uuid)
                intent.putExtra("warehouse_name", pack.recordName)
                adapter.context.startActivity(intent)
            }

            3 -> {
                // p3 is the clicked position; p1 and p2 are not read in this branch.
                val position = p3 as Int
                val dialog = arg1 as ChooseWeatherDialog
                // The !! throws NullPointerException if the adapter returns null for that
                // position.
                val weather = dialog.weatherAdapter.getItem(position)!!
                dialog.weatherAdapter.selected = weather
                (arg2 as RecyclerListBinding4).label.text = weather.name
                // This notify comes after both the selection and the label are set, so every item
                // is rebound against the new selection.
                dialog.weatherAdapter.notifyDataSetChanged()
            }

            else -> {
                // Any other kind treats arg1 as a Mutex and releases it.
                (arg1 as Mutex).unlock()
            }
        }
        return Unit
    }
}
