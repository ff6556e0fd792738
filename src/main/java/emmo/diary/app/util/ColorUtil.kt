package emmo.diary.app.util

object ColorUtil {
    /** The colour as "#RRGGBB"; alpha is dropped, so 0xFFFF2F3D gives "#FF2F3D". */
    @JvmStatic
    fun int2Hex(color: Int): String = "#%06X".format(color and 0xFFFFFF)
}
