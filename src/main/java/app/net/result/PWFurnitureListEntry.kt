package app.net.result

/**
 * A group of furniture items
 */
data class PWFurnitureListEntry(
  val items: List<PWPlacedItem>,
  val placement: FurniturePlacement
) {
  /**
   * For PLACED_HIDDEN the count is the items that are not visible, so visible and hidden counts
   * always add up to items.size.
   */
  fun countItems(): Int {
    return when(placement) {
      FurniturePlacement.PLACED_VISIBLE -> countVisibleInstances()
      FurniturePlacement.PLACED_HIDDEN -> items.size - countVisibleInstances()
      FurniturePlacement.UNPLACED -> items.size
    }
  }
  
  /**
   * The label comes only from the first item, and an empty items list makes first() throw
   * NoSuchElementException.
   */
  fun getLabel(): String {
    //For text furniture types, show the instance ID instead of the key
    val renderedInstance: PWPlacedItem = items.first()
    return if (renderedInstance.item.actionTypeValue == PhotoType.TEXT) "instance:${renderedInstance.id}"
      else "furniture:${renderedInstance.item.id}"
  }

  fun countVisibleInstances(): Int = items.count { it.isPlacedInWorld && !it.isHidden }
}
