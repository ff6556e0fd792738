/*
 * Wraps a SemanticsConfiguration as a single chain element: then combines through ListFactory, all
 * and foldIn apply their callback to this element alone, and it always reports active.
 */
package semantics

import strings.ListFactory
import modifier.ModifierChain
import modifier.ModifierElement

/** Modifier element that carries a [SemanticsConfiguration]. */
internal data class SemanticsModifier(val configuration: SemanticsConfiguration) : ModifierChain {

    override fun then(other: ModifierElement): ModifierElement = ListFactory.combine(this, other)

    override fun all(predicate: (ModifierChain) -> Boolean): Boolean = predicate(this)

    override fun foldIn(operation: (Any?, ModifierChain) -> Any?, initial: Any?): Any? = operation(initial, this)

    override fun isActive(): Boolean = true
}
