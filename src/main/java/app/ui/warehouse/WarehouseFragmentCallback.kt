package app.ui.warehouse

/** A warehouse screen's observer callback: takes the observed value. */
interface WarehouseFragmentCallback : (Any?) -> Unit
