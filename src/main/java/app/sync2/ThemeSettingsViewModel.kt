package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.AppBootstrap
import kotlinx.coroutines.Job

class ThemeSettingsViewModel : BillingViewModel() {

    var job: Job? = null
    var selectedIndex = 0

    /** The font (by path) being applied; null while none is. */
    val selectedFontId = MutableLiveData<String?>(null)
    /** The font-apply job; each new pick bumps [requestCount] so an older job sees it was replaced. */
    var applyJob: Job? = null
    var requestCount = 0

    /**
     * Stays null until a color is chosen.
     */
    val selectedColor = MutableLiveData<String>(null)
    val primaryColor = MutableLiveData<String>()
    val fontSize = MutableLiveData<Int>()
    val backup = MutableLiveData<Boolean>()
    val fontStyle = MutableLiveData<Int>()

    val colorPalette = listOf(
        "#393939",
        "#4A635D",
        "#4F6675",
        "#4B5A75",
        "#634E5F",
        "#595959",
        "#8C676E",
        "#827E58",
        "#8C6E5A"
    )

    init {
        // The default primary color is the palette's first entry.
        primaryColor.value = colorPalette.first()
        fontSize.value = AppBootstrap.fontSize
        // Position 0 is used when "font_style_pos" has never been stored.
        fontStyle.value = AppBootstrap.getInt("font_style_pos", 0)
    }

    /** The stroke color of the diary preview, as AppBootstrap keeps it. */
    val strokeColor = MutableLiveData(AppBootstrap.strokeColor)

    /** The fonts the settings list offers. */
    val fontList = MutableLiveData<List<app.content.FontStyle>>()
}
