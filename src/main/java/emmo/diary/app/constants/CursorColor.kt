/*
 * Ten cursor colour choices, each mapped to a colour resource id.
 */
package emmo.diary.app.constants

import emmo.diary.app.R

/**
 * color holds a resource id, not an ARGB value, so resolve it through Resources before drawing
 * with it.
 */
enum class CursorColor (var color: Int){
    CURSOR_COLOR_1(R.color.black),
    CURSOR_COLOR_2(R.color.carmine_pink),
    CURSOR_COLOR_3(R.color.outrageous_orange),
    CURSOR_COLOR_4(R.color.neon_carrot),
    CURSOR_COLOR_5(R.color.chateau_green),
    CURSOR_COLOR_6(R.color.medium_turquoise),
    CURSOR_COLOR_7(R.color.picton_blue),
    CURSOR_COLOR_8(R.color.blue),
    CURSOR_COLOR_9(R.color.veronica),
    CURSOR_COLOR_10(R.color.magenta);
}
