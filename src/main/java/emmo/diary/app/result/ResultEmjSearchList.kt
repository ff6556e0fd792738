/*
 * Response for one page of EmjWork search results: data wraps an EmmoList whose paging counters
 * and records have the same fields as ResultEmjList, with no hasMore helper.
 */
package emmo.diary.app.result

import emmo.diary.app.model.EmjWork

class ResultEmjSearchList : Result() {
    var data: Data? = null

    class Data {
        var emmoList: EmmoList? = null
    }

    class EmmoList {
        var current: Int = 0
        var pages: Int = 0
        var searchCount: Boolean = false
        var size: Int = 0
        var total: Int = 0
        var records: List<EmjWork> = ArrayList()
    }
}
