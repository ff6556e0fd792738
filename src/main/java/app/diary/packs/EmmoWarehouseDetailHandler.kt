/*
 * Handles the warehouse detail screen's callbacks, chosen by kind: the pack header (title and
 * background colour), the sticker list with its empty state, back, and opening the drawing screen
 * for this pack. The empty state's button builds a new handler with kind 3, so it reaches the last
 * branch of the same dispatcher. invoke always returns Unit.
 */
package app.diary.packs

import android.content.Intent
import android.graphics.Color
import android.view.View
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.entity.db.Emj

class EmmoWarehouseDetailHandler(val activity:EmmoWarehouseDetailActivity, val kind:Int): (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when(kind){
            0 -> {
                val pack = arg as EmjPack?
                val name = pack?.recordName ?: ""
                activity.bindingHolder.binding.emptyText.text = name
                // A null or blank colour uses the default. A value without a leading # gets one
                // prepended, so FF0000 becomes #FF0000. Text that parseColor rejects is caught and
                // falls back to the same default.
                val backgroundColor = try{
                    val recordColor = pack?.color
                    if(recordColor.isNullOrBlank()) Color.parseColor(
                        "#F6EACD"
                    ) else {
                        Color.parseColor(if(!recordColor.startsWith("#")) "#$recordColor" else recordColor)
                    }
                }catch(e:Exception){
                    Color.parseColor(
                        "#F6EACD"
                    )
                }
                activity.bindingHolder.binding.contentLayout.setBackgroundColor(backgroundColor)
            }
            1 -> {
                val list = arg as List<Emj>

                // In selection mode the list is only stored on the activity, and the adapter is
                // not updated here.
                if (activity.isSelectionMode) {
                    with(activity){
                        stickers = list
                    }
                } else {
                    // The adapter gets a fresh mutable copy rather than the incoming list.
                    activity.getAdapter().submitList(list.toMutableList())
                }

                // The empty-state view is shown or hidden in both modes, based only on the list
                // size.
                if (list.isEmpty()) {
                    activity.bindingHolder.binding.loadState.showState(
                        title = activity.getString(R.string.emmo_warehouse_history_empty),
                        message = activity.getString(R.string.emmo_warehouse_add_warehouse_hint),
                        buttonText = activity.getString(R.string.emmo_menu_choose),
                        onRetry = { EmmoWarehouseDetailHandler(activity, 3).invoke(activity.bindingHolder.binding.loadState) }
                    )
                } else {
                    activity.bindingHolder.binding.loadState.hide()
                }
            }

            2 -> {
                arg as View
                activity.finish()
            }

            else -> {
                // The cast throws if arg isn't a View; the pack's uuid travels under the extra
                // "pack_uuid".
                arg as View
                val intent = Intent(activity, EmjDrawActivity::class.java)
                intent.putExtra("pack_uuid", activity.packUuid)
                activity.startActivity(intent)
            }
        }
        return Unit
    }
}
