/*
 * Sends a GET to the given URL through DiaryUtils.mTencent and returns its JSON reply, or null.
 */
package app.diary.media

import org.json.JSONObject

class TencentUserInfoRequest(private val url: String) {

    fun request(): JSONObject? {
        return DiaryUtils.mTencent.request(url, null, "GET")
    }
}
