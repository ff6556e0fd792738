/*
 * Ten line widths stored as dimension resource ids, not pixel sizes; resolve them through
 * Resources before use.
 */
package emmo.diary.app.constants

import emmo.diary.app.R

enum class LineWidth(var width: Int) {

    LINE_WIDTH_0(R.dimen.x4),
    LINE_WIDTH_1(R.dimen.x8),
    LINE_WIDTH_2(R.dimen.x12),
    LINE_WIDTH_3(R.dimen.x16),
    LINE_WIDTH_4(R.dimen.x20),
    LINE_WIDTH_5(R.dimen.x24),
    LINE_WIDTH_6(R.dimen.x28),
    LINE_WIDTH_7(R.dimen.x32),
    LINE_WIDTH_8(R.dimen.x36),
    LINE_WIDTH_9(R.dimen.x40);

}
