/*
 * A reply that carries one user under data.user, where either level may be null.
 */
package emmo.diary.app.result

import emmo.diary.app.model.User

class ResultGetUser : Result() {
    var data: Data? = null

    class Data {
        var user: User? = null
    }
}
