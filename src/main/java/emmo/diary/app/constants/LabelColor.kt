/*
 * Nine label colours, each holding a colour resource id; an entry's ordinal equals the number in
 * its name, from 0 to 8.
 */
package emmo.diary.app.constants

import emmo.diary.app.R

enum class LabelColor(var color: Int) {
    LABEL_COLOR_0(R.color.label_color_0),
    LABEL_COLOR_1(R.color.label_color_1),
    LABEL_COLOR_2(R.color.label_color_2),
    LABEL_COLOR_3(R.color.label_color_3),
    LABEL_COLOR_4(R.color.label_color_4),
    LABEL_COLOR_5(R.color.label_color_5),
    LABEL_COLOR_6(R.color.label_color_6),
    LABEL_COLOR_7(R.color.label_color_7),
    LABEL_COLOR_8(R.color.label_color_8)
}
