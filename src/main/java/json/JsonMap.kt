package json

import com.alibaba.fastjson.JSONObject

/** One JSON object with typed reads; absent numbers read as 0, absent strings as null. */
class JsonMap : JSONObject() {
    fun intValue(key: String): Int = getIntValue(key)

    fun doubleValue(key: String): Double = getDoubleValue(key)

    fun string(key: String): String? = getString(key)
}
