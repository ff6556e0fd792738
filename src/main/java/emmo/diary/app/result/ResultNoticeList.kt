/*
 * Response for one page of EmjNotify notices, with data wrapping a NoticeList of paging counters
 * and records.
 */
package emmo.diary.app.result

import com.google.gson.annotations.SerializedName

import emmo.diary.app.model.EmjNotify

class ResultNoticeList : Result() {
    val data: Data? = null

    class Data {
        /**
         * Gson fills this from the JSON key NoticeList, capital N, not noticeList.
         */
        @SerializedName("NoticeList")
        val noticeList: NoticeList? = null
    }

    class NoticeList {
        var current: Int = 0
        var pages: Int = 0
        var size: Int = 0
        var total: Int = 0
        var records: List<EmjNotify> = ArrayList()
    }
}
