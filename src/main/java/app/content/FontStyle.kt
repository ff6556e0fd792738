/*
 * A font choice made of its name, the path it is saved at, and whether it is free and whether it
 * is original, with value equality over all four fields.
 */
package app.content

import kotlinx.serialization.Serializable

@Serializable
class FontStyle(
    var name: String = "",  //字体名
    var path: String = "",  //字体保存地址
    var isFree: Boolean = false,    //是否免费
    var isOriginal: Boolean = false //是否原创
) {
    /**
     * All four fields must match for equality, and hashCode mixes exactly these four fields, so
     * equal styles always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontStyle) return false
        val otherStyle = other
        if (name != otherStyle.name) return false
        if (path != otherStyle.path) return false
        if (isFree != otherStyle.isFree) return false
        return isOriginal == otherStyle.isOriginal
    }

    override fun hashCode(): Int {
        var res = name.hashCode()
        res = 31 * res + path.hashCode()
        res = 31 * res + isFree.hashCode()
        return 31 * res + isOriginal.hashCode()
    }

    override fun toString(): String {
        return "FontStyle(name=$name, path=$path, isFree=$isFree, isOriginal=$isOriginal)"
    }

    companion object {
    }
}
