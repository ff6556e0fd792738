/*
 * Response for one page of EmjWork records: data wraps an EmmoList holding current, pages, size,
 * total and searchCount beside the records, and offers no hasMore check, so callers compare
 * current with pages themselves.
 */
package emmo.diary.app.result

import emmo.diary.app.model.EmjWork

class ResultEmjList : Result() {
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
