/*
 * Carries a store purchase outcome: success flag, optional placed-item wrapper, optional error
 * message.
 */
package app.sync2

import app.net.result.PWPlacedItemListWrapper

data class PalStoreBuyResult(val success: Boolean, val listWrapper: PWPlacedItemListWrapper? = null, val errorMessage: String? = null)
