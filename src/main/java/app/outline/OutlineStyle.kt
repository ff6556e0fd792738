package app.outline

import emmo.diary.app.constants.Outline

/** The outlines a drawing can be made on: none, then the emoji faces of [Outline]. */
enum class OutlineStyle(val resId: Int) {
    OUTLINE_0(0),
    OUTLINE_1(Outline.OUTLINE_1.resId),
    OUTLINE_2(Outline.OUTLINE_2.resId),
    OUTLINE_3(Outline.OUTLINE_3.resId),
    OUTLINE_4(Outline.OUTLINE_4.resId),
    OUTLINE_5(Outline.OUTLINE_5.resId),
    OUTLINE_6(Outline.OUTLINE_6.resId),
    OUTLINE_7(Outline.OUTLINE_7.resId),
    OUTLINE_8(Outline.OUTLINE_8.resId),
    OUTLINE_9(Outline.OUTLINE_9.resId),
    OUTLINE_10(Outline.OUTLINE_10.resId),
    OUTLINE_11(Outline.OUTLINE_11.resId),
    OUTLINE_12(Outline.OUTLINE_12.resId),
    OUTLINE_13(Outline.OUTLINE_13.resId),
    OUTLINE_14(Outline.OUTLINE_14.resId);

    /** The picker shows the outline itself as its thumbnail. */
    val iconRes: Int
        get() = resId
}
