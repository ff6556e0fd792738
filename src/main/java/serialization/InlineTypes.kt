package serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kb.n0
import kb.q0_2
import kb.t0_2
import kb.w0_2

/**
 * True for inline descriptors that belong to [inlineTypes].
 */
public val SerialDescriptor.isInlineType: Boolean
  get() {
    // Checks isInline first, so the set lookup runs only for inline descriptors.
    return this.isInline && inlineTypes.contains(this)
  }

public val inlineTypes: Set<SerialDescriptor> = setOf(
  q0_2.b,
  t0_2.b,
  n0.b,
  w0_2.b
)
