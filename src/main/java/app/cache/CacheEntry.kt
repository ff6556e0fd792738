/*
 * Immutable value pairing a MediaLayout with its span and item counts.
 */
package app.cache

import app.layout.MediaLayout

data class CacheEntry(
  val spanCount: Int,
  val itemCount: Int,
  val grid: MediaLayout,
)
