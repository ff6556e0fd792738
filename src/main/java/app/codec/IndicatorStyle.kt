package app.codec

import emmo.diary.app.R

/** Paper of the notebook's content pages; [iconRes] names the tab. */
enum class IndicatorStyle(val iconRes: Int) {
    EMPTY(R.string.notebook_paper_empty),
    DOTS(R.string.notebook_paper_dots),
    LINED(R.string.notebook_paper_lined),
    GRID(R.string.notebook_paper_grid);

    companion object {
        @JvmField
        val all: List<IndicatorStyle> = entries
    }
}
