/*
 * Pairs one decoded bitmap with every position that shares it.
 */
package app.diary.media

import android.graphics.Bitmap

data class LoadedGroup(
    val positions: List<Int>,
    val bitmap: Bitmap
)
