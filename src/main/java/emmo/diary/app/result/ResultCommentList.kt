/*
 * Response for one page of comments: data wraps a CommentList of paging counters and records.
 */
package emmo.diary.app.result

import emmo.diary.app.model.Comment

class ResultCommentList : Result() {
    var data: Data? = null

    class Data {
        var commentList: CommentList? = null
    }

    class CommentList {
        var current: Int = 0
        var pages: Int = 0
        var size: Int = 0
        var total: Int = 0
        var records: List<Comment> = ArrayList()

        /**
         * True while current is below pages, e.g. current 2, pages 3 means another page.
         */
        fun hasMore(): Boolean {
            return current < pages
        }
    }
}
