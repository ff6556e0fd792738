package app.ui.warehouse

import analytics.WarehouseWithPreviews
import android.view.View

/** Long press on a warehouse card; true when the press is consumed. */
fun interface WarehouseItemClickListener {
    fun onItemLongClick(item: WarehouseWithPreviews, anchor: View, position: Int): Boolean
}
