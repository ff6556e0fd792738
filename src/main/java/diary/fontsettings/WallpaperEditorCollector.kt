package diary.fontsettings

import app.diary.media.VipStatusChanged
import kotlinx.coroutines.flow.FlowCollector
import theme.BackgroundStyle

/** kind 0: a new page background (selects and previews it); kind 1: an app event (membership changes relock the list). */
internal class WallpaperEditorCollector(private val host: WallpaperEditorHost, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val style = value as BackgroundStyle
                host.adapter.selectTheme(style)
                host.previewView().applyBackground(style)
            }
            else -> if (value is VipStatusChanged) host.adapter.notifyDataSetChanged()
        }
    }
}
