/*
 * Immutable value pairing a Path with a position, a distance and a delay.
 */
package app.diary.ui

import android.graphics.Path

data class Drop(val path: Path, val x: Float, val y: Float, val distance: Float, val delay: Float)
