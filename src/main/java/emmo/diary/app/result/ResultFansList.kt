/*
 * Response for one page of fan users: data wraps a UserList of paging counters and User records.
 */
package emmo.diary.app.result

import emmo.diary.app.model.User

class ResultFansList : Result() {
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
         * True while current is below pages, e.g. current 3, pages 3 gives false.
         */
        fun hasMore(): Boolean {
            return current < pages
        }
    }
}
