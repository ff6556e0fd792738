package theme

/** The preset page backgrounds offered in the theme list; a choice is saved by ordinal as "theme_index". */
enum class AppTheme(private val style: BackgroundStyle) {
    THEME_1(LinesBackgroundDrawable(0xFFE9EDE6.toInt(), 0xFFDFE6DC.toInt())),
    THEME_2(ColorGridView(0xFFE7EEF0.toInt(), 0xFFE1EBF6.toInt())),
    THEME_3(LinesBackgroundDrawable(0xFFD1EAD1.toInt(), 0xFFDFE6DC.toInt())),
    THEME_4(ColorGridView(0xFFE4E6EC.toInt(), 0xFFE1EBF6.toInt())),
    THEME_5(ColorPickerTab(0xFFECE6DD.toInt())),
    THEME_6(ColorPickerTab(0xFFEDE6E8.toInt())),
    THEME_7(ColorPickerTab(0xFFF3F0E1.toInt()));

    fun getStyle(): BackgroundStyle = style

    fun background(): BackgroundStyle = style

    /** Cards sit on the page colour of the theme. */
    val cardColor: Int get() = style.color
}
