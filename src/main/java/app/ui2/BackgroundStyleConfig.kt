package app.ui2

import kotlinx.serialization.Serializable

/**
 * The chosen page background as stored under "background_style_config": [type] is "lines", "dots"
 * or "solid"; only the colours that type paints are set.
 */
@Serializable
data class BackgroundStyleConfig(
    val type: String,
    val lineColor: Int? = null,
    val dotColor: Int? = null,
    val backgroundColor: Int? = null,
)
