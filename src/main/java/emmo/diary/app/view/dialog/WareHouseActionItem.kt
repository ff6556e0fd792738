package emmo.diary.app.view.dialog

/**
 * Immutable row model. Equality compares all four fields.
 */
data class WareHouseActionItem(val id: Int, val title: String, val icon: Int, val textColor: Int)
