/*
 * Twelve outline colours as colour resource ids; OUTLINE_COLOR_n is ordinal n-1, so
 * OUTLINE_COLOR_12 is last at ordinal 11.
 */
package emmo.diary.app.constants

import emmo.diary.app.R

/**
 * color is a resource id, not ARGB, and is a mutable var shared by all users.
 */
enum class OutlineColor (var color: Int){
    OUTLINE_COLOR_1(R.color.orange_yellow),
    OUTLINE_COLOR_2(R.color.watermelon),
    OUTLINE_COLOR_3(R.color.silver_tree),
    OUTLINE_COLOR_4(R.color.london_hue),
    OUTLINE_COLOR_5(R.color.tan),
    OUTLINE_COLOR_6(R.color.loblolly),
    OUTLINE_COLOR_7(R.color.sandal),
    OUTLINE_COLOR_8(R.color.dark_pastel_blue),
    OUTLINE_COLOR_9(R.color.sundown),
    OUTLINE_COLOR_10(R.color.reef),
    OUTLINE_COLOR_11(R.color.aluminum),
    OUTLINE_COLOR_12(R.color.white);
}
