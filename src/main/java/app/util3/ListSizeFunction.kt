/*
 * Maps an ItemContainer to the number of items it holds.
 */
package app.util3

import model.ItemContainer

object ListSizeFunction : Function1<ItemContainer, Int> {
	override fun invoke(container: ItemContainer): Int = container.items.size
}
