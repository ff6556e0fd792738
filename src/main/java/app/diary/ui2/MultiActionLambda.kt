package app.diary.ui2

import android.content.Intent
import android.view.View
import app.binding.RecyclerListBinding4
import edit.DiaryMenuLambda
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
import app.constants.Constants
import app.widget.data.WidgetDaySummary
import java.util.Calendar

/**
 * kind picks the behaviour, and arg1 and arg2 are cast differently for each kind. Arguments that
 * don't match the kind throw ClassCastException only when invoked.
 */
class MultiActionLambda(
    private val kind: Int,
    private val arg1: Any?,
    private val arg2: Any?
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as w.k_2
                // arg1 is one row of day keys. A null key still produces a cell, but it gets no
                // semantics lambda.
                for (prompt in arg1 as List<String?>) {
                    var text: String? = prompt
                    if (text != null) {
                        val summary = (arg2 as LinkedHashMap<String, WidgetDaySummary>)[text]
                        // Days without entries show only the day number, without leading zeros
                        if ((summary?.count ?: 0) <= 0) {
                            text = text.substringAfterLast('-').trimStart('0')
                            // A day part made only of zeros, such as "-00", trims to empty and is
                            // shown as "0".
                            if (text.isEmpty()) {
                                text = "0"
                            }
                        }
                    }
                    composer.N(-811092881)
                    var modifier: x0.m_2 = D0.w_2(I0.b_2.a).a(D0.o_2(I0.c_2.a))
                    // Both branches open a group and close it with o(false). The outer group
                    // opened above is closed after the branch, so the nesting stays balanced.
                    if (text == null) {
                        composer.N(1011131166)
                        composer.o(false)
                    } else {
                        composer.N(1011133092)
                        val changed = composer.e(text)
                        var remembered = composer.E()
                        // The lambda is rebuilt only when text changed or nothing was stored yet,
                        // so recomposition reuses the cached instance.
                        if (changed || remembered === w.i_2.a) {
                            remembered = FilterLambda(text, 0)
                            composer.W(remembered)
                        }
                        modifier = E0.c_2.a(modifier, remembered as (E0.a_2) -> Unit)
                        composer.o(false)
                    }
                    composer.o(false)
                    Q0.d_2.a(modifier, null, WidgetComposables.dayCell, composer, 384, 2)
                }
            }

            1 -> {
                val diary = p1 as Diary
                val view = p2 as View
                val activity = arg1 as TimeMachineListActivity
                val dialog = ItemListDialog(activity.adapter())
                dialog.setItems(
                    listOf(
                        EmmoBubbleItem(2131231288, Constants.getStringRes(2131952239)),
                        EmmoBubbleItem(2131755227, Constants.getStringRes(2131953825)),
                        EmmoBubbleItem(2131755061, Constants.getStringRes(2131952042), Constants.getColorRes(2131100726))
                    )
                )
                // The chosen item is handled by DiaryMenuLambda, which gets arg2 as a Calendar
                // along with the diary and the dialog.
                dialog.onSelect = DiaryMenuLambda(activity, diary, arg2 as Calendar, dialog, 0)
                dialog.defaultCode = 3
                dialog.show(view)
            }

            2 -> {
                val emj = p1 as Emj
                val pack = arg1 as EmjPack
                AppLogger.d("EmmoWarehouseAdapter preview itemClick: uuid=" + pack.uuid + ", emj=" + emj.desc)
                val adapter = arg2 as EmjPackAdapter
                // The pack uuid and record name are passed to the detail screen as the "pack_uuid"
                // and "warehouse_name" extras.
                val intent = Intent(adapter.context(), EmmoWarehouseDetailActivity::class.java)
                intent.putExtra("pack_uuid", pack.uuid)
                intent.putExtra("warehouse_name", pack.recordName)
                adapter.context().startActivity(intent)
            }

            3 -> {
                val position = p3 as Int
                val dialog = arg1 as ChooseWeatherDialog
                val weather = dialog.weatherAdapter.getItem(position)
                // The tapped weather is marked selected and its name shown in the bound label. The
                // whole list is then refreshed so the old selection redraws too.
                dialog.weatherAdapter.selected = weather
                (arg2 as RecyclerListBinding4).label.text = weather.name
                dialog.weatherAdapter.notifyDataSetChanged()
            }

            else -> {
                // Any other kind treats arg1 as fb.c_2, clears it through fb.c_2.h, then calls
                // e(null).
                val mutex = arg1 as fb.c_2
                fb.c_2.h.set(mutex, null)
                mutex.e(null)
            }
        }
        // Every kind returns Unit.
        return Unit
    }
}
