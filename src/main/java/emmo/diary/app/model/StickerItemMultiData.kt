/*
 * Immutable holder of a section flag, an icon int and a title, all defaulted.
 */
package emmo.diary.app.model

class StickerItemMultiData(val isSection: Boolean = false, val icon: Int = 0, val title: String = "")
