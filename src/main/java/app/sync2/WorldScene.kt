/*
 * Groups a world with its pal, placed-item inventory and visitor names.
 */
package app.sync2

import app.net.result.EMPal
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PWWorld

data class WorldScene(
    val world: PWWorld,
    val pal: EMPal,
    val inventory: PWPlacedItemListWrapper,
    val visitors: List<String>
)
