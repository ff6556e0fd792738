package emmo.diary.app.result

import emmo.diary.app.model.User

/** Reply of the user search: one page of users. */
class ResultUserList : Result() {
    var data: Data? = null

    class Data {
        var userList: UserList? = null
    }

    class UserList {
        var current: Int = 0
        var pages: Int = 0
        var records: List<User> = ArrayList()
    }
}
