package app.codec

import emmo.diary.app.R

/**
 * How the notebook is laid out: read on the phone, A4 sheets folded into a booklet, or A4 printed on
 * both sides. [iconRes] names the tab, [labelRes] describes the format.
 */
enum class FoldState(val iconRes: Int, val labelRes: Int) {
    MOBILE(R.string.notebook_format_mobile, R.string.notebook_format_mobile_label),
    FOLDED(R.string.notebook_format_folded, R.string.notebook_format_folded_label),
    DUPLEX(R.string.notebook_format_duplex, R.string.notebook_format_duplex_label);

    companion object {
        @JvmField
        val all: List<FoldState> = entries
    }
}
