package app.ui2

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import theme.AppTheme

typealias BackgroundStyle = theme.BackgroundStyle
typealias LinesBackground = theme.LinesBackgroundDrawable
typealias DotsBackground = theme.ColorGridView
typealias SolidBackground = theme.ColorPickerTab
typealias GradientStyle = theme.LinesBackgroundDrawable
typealias ImageStyle = theme.ColorGridView
typealias SolidStyle = theme.ColorPickerTab

/** The app-wide page background: starts from the theme saved as "theme_index" in the app preferences (MMKV, as AppBootstrap.getInt2). */
object BackgroundStyles {
    /** Setting the value switches the background everywhere that collects [events] or [changes]. */
    val state: MutableStateFlow<BackgroundStyle> = MutableStateFlow(saved())

    /** The current style first, then every new one. */
    val events: Flow<BackgroundStyle> get() = state

    /** Only styles set after subscribing. */
    val changes: Flow<BackgroundStyle> get() = state.drop(1)

    fun current(): BackgroundStyle = state.value

    fun defaultStyle(): BackgroundStyle = current()

    private fun saved(): BackgroundStyle =
        (AppTheme.entries.getOrNull(MMKV.defaultMMKV().getInt("theme_index", -1)) ?: AppTheme.THEME_1).getStyle()
}
