/*
 * Response extending Result whose nullable data carries an appNo integer starting at zero.
 */
package emmo.diary.app.result

class ResultAppVersion : Result() {
    var data: Data? = null

    class Data {
        var appNo: Int = 0
    }
}
