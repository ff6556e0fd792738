/*
 * Holds an API, a loadHint flag and a mutable parameter map for one request. Entries come from
 * addParam, addParams or a whole-map setParams, and requestUrl picks one of the API's URLs from
 * its HttpMethod, falling back to emUrl.
 */
package emmo.diary.app.model

import emmo.diary.app.constants.API
import emmo.diary.app.constants.HttpMethod

/**
 * 请求对象
 */
class MParam(var api: API, var loadHint: Boolean) {
    private var params: HashMap<String, Any>

    init {
        params = HashMap()
    }

    /**
     * Copies into a new map on each call, turning every value into text, e.g. Int 5 becomes "5".
     */
    fun getParams(): Map<String, String> {
        val stringHashMap = mutableMapOf<String, String>()
        for ((key, value) in params) {
            stringHashMap[key] = value.toString()
        }
        return stringHashMap
    }

    /**
     * Returns the live map, so writes through it change this request.
     */
    fun getParamsMap(): HashMap<String, Any> {
        return this.params
    }

    fun setParams(params: HashMap<String, Any>) {
        this.params = params
    }

    fun addParam(key: String, value: Any) {
        this.params[key] = value
    }

    fun addParams(params: Map<String, Any>) {
        this.params.putAll(params)
    }

    val requestUrl: String
        get() = when (api.httpMethod) {
            HttpMethod.GET, HttpMethod.POST, HttpMethod.POST_JSON -> api.txUrl
            HttpMethod.EM_POST_JSON_PAY -> api.emPayUrl
            HttpMethod.EM_POST_JSON_UMPS -> api.emUmpsUrl
            else -> {
                api.emUrl
            }

        }
}
