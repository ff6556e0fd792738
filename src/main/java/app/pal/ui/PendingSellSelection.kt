package app.pal.ui

import app.net.result.CosmeticCategory

/** A sale waiting for the list to update: the sold item's tab, id and former position in its list. */
data class PendingSellSelection(val type: CosmeticCategory, val soldItemId: String?, val previousIndex: Int)
