package app.diary.ui2

import androidx.compose.runtime.Composable

/** Fixed composable contents that the widget renderers share. */
object WidgetComposables {
    /**
     * A calendar day's cell laid over the drawn month bitmap: the day is already drawn there, so
     * the cell only carries the day's semantics and draws nothing itself.
     */
    val dayCell: @Composable () -> Unit = {}
}
