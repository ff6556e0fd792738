/*
 * Holds one action entry's id, icon, text color and label as a data class.
 */
package emmo.diary.app.view.dialog

data class WarehouseActionItem(val id: Int, val icon: Int, val textColor: Int, val text: String)
