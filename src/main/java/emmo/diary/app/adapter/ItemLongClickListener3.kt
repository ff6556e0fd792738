/*
 * On long press, animates the sticker card to 110% scale and 20 px translationZ over 150 ms, then
 * hands the item, card root and index to the adapter's listener. The press is consumed only when
 * that listener exists; the animation runs either way.
 */
package emmo.diary.app.adapter

import android.view.View
import analytics.WarehouseWithPreviews
import app.binding.StickerCardBinding

class ItemLongClickListener3(
	private val adapter: EmjPackAdapter,
	private val binding: StickerCardBinding,
	private val item: WarehouseWithPreviews,
	private val index: Int,
) : View.OnLongClickListener {

	override fun onLongClick(view: View): Boolean {
		binding.root
			.animate()
			.scaleX(1.1f)
			.scaleY(1.1f)
			.translationZ(20f)
			.setDuration(150)
			.start()

		val warehouseItemClickListener: ((WarehouseWithPreviews, View, Int) -> Boolean)? = adapter.listener
		if (warehouseItemClickListener != null) {
			warehouseItemClickListener(item, binding.root, index)
			return true
		}
		return false
	}

}
