/*
 * Response whose nullable data holds one EmjWork in the nullable emmoDto.
 */
package emmo.diary.app.result

import emmo.diary.app.model.EmjWork

class ResultGetEmjById : Result() {
    var data: Data? = null

    class Data {
        var emmoDto: EmjWork? = null

    }
}
