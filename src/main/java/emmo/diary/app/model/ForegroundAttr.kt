/*
 * Holds a start-to-end range and a hex color, which defaults to black.
 */
package emmo.diary.app.model

data class ForegroundAttr(
        var start: Int = 0,
        var end: Int = 0,
        var color: String = "#000000"
)
