/*
 * Response whose nullable data field is the logged-in User object itself.
 */
package emmo.diary.app.result

import emmo.diary.app.model.User

class ResultLogin : Result() {
    var data: User? = null
}
