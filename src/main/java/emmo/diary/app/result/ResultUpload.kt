package emmo.diary.app.result

/** Reply of a file upload: where the file is now served and its id. */
class ResultUpload : Result() {
    var data: Data? = null

    class Data {
        var fileId: String = ""
        var url: String = ""
    }
}
