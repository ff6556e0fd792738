/*
 * Response extending Result whose nullable data wraps the added Comment, itself nullable.
 */
package emmo.diary.app.result

import emmo.diary.app.model.Comment

class ResultAddComment : Result() {
    var data: Data? = null

    class Data {
        var comment: Comment? = null

    }
}
