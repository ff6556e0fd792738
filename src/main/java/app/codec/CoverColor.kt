package app.codec

import emmo.diary.app.R

/** Cover colours of a printed notebook; [rgb] is the colour without alpha, [nameRes] its name. */
enum class CoverColor(val rgb: Int, val nameRes: Int) {
    CORAL(0xE07A5F, R.string.notebook_cover_coral),
    JADE(0x4A8C7A, R.string.notebook_cover_jade),
    CHARCOAL(0x3D3D45, R.string.notebook_cover_charcoal),
    SAND(0xE9DCC4, R.string.notebook_cover_sand),
    MIST(0xD6E2EA, R.string.notebook_cover_mist);

    /** The colour as the screen tints with it; it carries no alpha, so callers add their own. */
    val colorInt: Int get() = rgb

    companion object {
        /** Every cover in the order the picker shows them. */
        @JvmField
        val all: List<CoverColor> = entries
    }
}
