package json

import com.alibaba.fastjson.JSON

object JsonArrays {
    /** Parses a JSON array into elements of [type]; blank text gives null. */
    fun <T> parse(type: Class<T>, text: String?): MutableList<T>? = JSON.parseArray(text, type)
}
