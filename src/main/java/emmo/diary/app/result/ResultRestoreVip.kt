/*
 * Response whose data carries userIsVip as a string, defaulting to "0".
 */
package emmo.diary.app.result

class ResultRestoreVip : Result() {
    var data: Data? = null

    class Data {
        var userIsVip: String = "0"
    }
}
