/*
 * Downloads a chosen font and saves it as the active style if the selection is still current.
 * requestCount serves as a selection counter. A job whose selectedIndex no longer matches it skips
 * saving, error reporting and clearing selectedFontId, which leaves those to the newer job.
 */
package app.sync2

import app.AppBootstrap
import app.content.FontStyle
import app.diary.media.ConfigKeySets
import app.diary.media.FontFileManager
import emmo.diary.app.R
import kotlinx.coroutines.CancellationException

class FontStyleSaveJob(
    private val fontStyle: FontStyle,
    private val viewModel: ThemeSettingsViewModel,
    private val selectedIndex: Int,
    private val stylePosition: Int,
) {
    suspend fun save() {
        try {
            // selectedFontId is set only for a font not yet on disk, which marks a download in
            // progress until the finally block clears it.
            if (!FontFileManager.isDownloaded(AppBootstrap.application, fontStyle.path)) {
                viewModel.selectedFontId.value = fontStyle.path
            }
            FontFileManager.download(AppBootstrap.application, fontStyle.path)
            if (selectedIndex != viewModel.requestCount) return
            val isPreset = fontStyle.path in ConfigKeySets.excludedNames
            // Presets listed in excludedNames are saved even when signed out.
            if (isPreset || AppBootstrap.isLoggedIn) {
                AppBootstrap.putInt2("font_style_pos", stylePosition)
                AppBootstrap.putString2("font_style", AppBootstrap.jsonCodec.encodeToString(FontStyle.serializer(), fontStyle))
                viewModel.fontStyle.value = stylePosition
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps a cancelled job from being reported as a failed download.
            throw e
        } catch (e: Exception) {
            if (selectedIndex == viewModel.requestCount) {
                viewModel.postError(AppBootstrap.application.getString(R.string.fail_download_font))
            }
        } finally {
            if (selectedIndex == viewModel.requestCount) {
                viewModel.selectedFontId.value = null
            }
        }
    }
}
