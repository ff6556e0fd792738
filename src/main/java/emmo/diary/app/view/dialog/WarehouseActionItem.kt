package emmo.diary.app.view.dialog

/** A row of an action menu: [id] picks the action; [icon] 0 means no icon, [textColor] 0 the default colour. */
data class WarehouseActionItem(val id: Int, val icon: Int, val textColor: Int, val text: String)
