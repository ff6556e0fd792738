/*
 * Bundled material: id, asset path, and string resource ids for description and label.
 */
package app.diary.media

import androidx.annotation.StringRes

internal data class Material(
    val id: String,
    val assetPath: String,
    @param:StringRes val description: Int,
    @param:StringRes val label: Int,
)
