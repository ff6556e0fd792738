/*
 * Response for one page of followed users: data wraps a UserList of paging counters and records.
 */
package emmo.diary.app.result

import emmo.diary.app.model.User

class ResultFocusList : Result() {
    var data: Data? = null

    class Data {
        var userList: UserList? = null
    }

    class UserList {
        var current: Int = 0
        var pages: Int = 0
        var size: Int = 0
        var total: Int = 0
        var records: List<User> = ArrayList()

        /**
         * True while current is below pages, e.g. current 1, pages 2 gives true.
         */
        fun hasMore(): Boolean {
            return current < pages
        }
    }
}
