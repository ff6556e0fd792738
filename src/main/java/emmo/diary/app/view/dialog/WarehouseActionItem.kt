package emmo.diary.app.view.dialog

/** One row of an action menu: [id] picks the action, [icon] 0 = none, [textColor] 0 = default. */
data class WarehouseActionItem(val id: Int, val icon: Int, val textColor: Int, val text: String)
