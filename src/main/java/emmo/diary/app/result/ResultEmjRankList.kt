/*
 * Response whose data holds an unpaged EmjWork list, empty by default.
 */
package emmo.diary.app.result

import emmo.diary.app.model.EmjWork

class ResultEmjRankList : Result() {
    var data: Data? = null

    class Data {
        var emmoList: List<EmjWork> = ArrayList()
    }
}
